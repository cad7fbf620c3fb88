/*
 * Relays binary protocol messages from end entities to the PRA service and returns the service's
 * binary output. Each handler pulls its input from the request body or from headers and hands it
 * to exactly one IEE2PRAService method. On success it returns the result data as the raw response
 * body. On failure it copies the result's status onto the HTTP response and sends an empty body.
 * The handlers keep no state of their own beyond the injected service.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.pra.service.IEE2PRAService;
import cn.com.ixvolio.v2xbase.aspect.ActionLog;

import com.springboot.cloud.common.core.entity.vo.V2XResult;
import com.springboot.cloud.common.web.interceptor.V2XAspect;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 消息处理服务controller层
 */
@RestController
@RequestMapping("/api/v2")
@Api("ee2era")
public class EE2PRAController {
    private static final Logger log = LoggerFactory.getLogger(EE2PRAController.class);

    /**
     * Every endpoint except the test one delegates all decoding, validation and certificate work
     * to this service.
     */
    @Autowired
    private IEE2PRAService ee2PRAService;

    /**
     * Returns a constant string without touching the service.
     */
    @GetMapping("/test")
    public String test() {
        return "the test content from pra";
    }

    /**
     * The body is bound as raw bytes and forwarded unchanged. The client id comes from the
     * PRA-ClientId header and is passed on as is, which means null when the header is absent.
     */
    @ApiOperation(value = "EE", notes = "EE send request")
    @PostMapping("/provision-authorization-certificate")
    @ResponseBody
    @ActionLog
    @V2XAspect
    public byte[] applyPPCertBatch(@Valid @RequestBody byte[] scr,
                                   HttpServletRequest request,
                                   HttpServletResponse response) throws Exception {

        String raId = request.getHeader("PRA-ClientId");
        V2XResult result = ee2PRAService.eeRequest(raId, scr);

        // The cast relies on a successful result carrying the encoded response as a byte array.
        if (result.isSuccess()) {
            return (byte[]) result.getData();
        } else {
            // The service's status becomes the HTTP status. A zero-length array is returned rather
            // than null, so the client always gets an empty body on failure.
            response.setStatus(result.getStatus());
            return new byte[0];
        }
    }

    @ApiOperation(value = "EE", notes = "EE down cert request")
    @GetMapping(value = "/download-authorization-certificate")
    @ResponseBody
    @ActionLog
    @V2XAspect
    public byte[] downloadPCBatch(HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {
        // 判断请求头中消息是否存在
        String req = request.getHeader("Download-Req");
        // A missing or empty header is rejected with 400 before any decoding, and the service is
        // never called in that case.
        if (req == null || req.length() == 0) {
            response.setStatus(400);
            return new byte[0];
        }

        // The header carries the request as Base64 text; for example "AQID" decodes to the three
        // bytes 1, 2, 3, which are what the service receives.
        final byte[] bytes = Base64.decodeBase64(req);

        V2XResult result = ee2PRAService.downloadPCBatch(bytes);

        if (result.isSuccess()) {
            return (byte[])result.getData();
        } else {
            response.setStatus(result.getStatus());
            return new byte[0];
        }
    }

    @ApiOperation(value = "EE", notes = "EE down ra cert")
    @GetMapping(value = "/retrieve-ra-certificate")
    @ResponseBody
    @ActionLog
    @V2XAspect
    public byte[] retrieveRaCertificate(
            HttpServletResponse response) throws Exception {

        // Takes no request input; the service alone decides which RA certificate bytes to return.
        V2XResult result = ee2PRAService.downloadRaCert();
        if (result.isSuccess()) {
            return (byte[]) result.getData();
        } else {
            response.setStatus(result.getStatus());
            return new byte[0];
        }
    }

    @ApiOperation(value = "ERA", notes = "ERA 2 ECA")
    @PostMapping("/update-enrollment-certificate")
    @ResponseBody
    @ActionLog
    @V2XAspect
    public byte[] eeRequestUpdate(@Valid @RequestBody byte[] scr,
                                  HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {

        // Unlike the other POST endpoint, the client id for this update comes from the
        // ERA-ClientId header.
        String raId = request.getHeader("ERA-ClientId");
        V2XResult result = ee2PRAService.eeUpdate(raId, scr);

        if (result.isSuccess()) {
            return (byte[]) result.getData();
        } else {
            response.setStatus(result.getStatus());
            return new byte[0];
        }
    }

    @ApiOperation(value = "EE", notes = "EE down LCCF request")
    @GetMapping(value = "/download/local-certificate-chain")
    @ResponseBody
    @ActionLog
    @V2XAspect
    public byte[] downloadLccf(HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {

        // If-None-Match is reused to carry the name of the file the client already holds. The
        // service receives it together with the PRA client id.
        String lccfFileName = request.getHeader("If-None-Match");
        String raId = request.getHeader("PRA-ClientId");
        V2XResult result = ee2PRAService.downloadLccf(raId, lccfFileName);
        if (result.isSuccess()) {
            return (byte[]) result.getData();
        } else {
            response.setStatus(result.getStatus());
            return new byte[0];
        }
    }

    @ApiOperation(value = "EE", notes = "EE down LPF request")
    @GetMapping(value = "/download/policy/local")
    @ResponseBody
    @ActionLog
    @V2XAspect
    public byte[] downloadLpf(HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {

        // Same header convention as the chain download: the held file name plus the PRA client id.
        String lpfFileName = request.getHeader("If-None-Match");
        String raId = request.getHeader("PRA-ClientId");
        V2XResult result = ee2PRAService.downloadLpf(raId, lpfFileName);
        if (result.isSuccess()) {
            return (byte[]) result.getData();
        } else {
            response.setStatus(result.getStatus());
            return new byte[0];
        }
    }

    @ApiOperation(value = "EE", notes = "EE down LPF request")
    @GetMapping(value = "/download-crl")
    @ResponseBody
    @ActionLog
    @V2XAspect
    public byte[] downloadCrl(HttpServletRequest request,
                                  HttpServletResponse response) throws Exception {

        // Only the held CRL name is forwarded; no client id is read for this endpoint.
        String crlName = request.getHeader("If-None-Match");

        V2XResult result = ee2PRAService.downloadCrl(crlName);
        if (result.isSuccess()) {
            return (byte[]) result.getData();
        } else {
            response.setStatus(result.getStatus());
            return new byte[0];
        }
    }
}
