/*
 * Serves end-entity (OBU) requests. Secured requests are decrypted and verified against the
 * communication certificate, the V2X CA chain and the native CRL, and are then answered or
 * forwarded. A certificate application gets a signed acknowledgement carrying an estimated
 * download time, while the request itself is handed to asyncTask. The client later fetches the
 * result by file name, and the reply depends on a status kept in a remote cache. Other calls fetch
 * LCCF/LPF from the configured PG over HTTP, return the RA certificate, CRLs and TRCL/TDCL files,
 * or forward EC updates to the ERA URL. Shared state is the process-wide CommunicationInstance
 * singleton, initialised lazily by getCertAndPk; native objects are freed in finally blocks.
 */
package cn.com.ixvolio.pra.service.impl;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CipherUtils;
import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import cn.com.ixvolio.jcee.utils.codec.binary.Base64;
import cn.com.ixvolio.pra.service.IEE2PRAService;
import cn.com.ixvolio.pra.task.AsyncTask;
import cn.com.ixvolio.rabase.entity.po.PcZip;
import cn.com.ixvolio.rabase.entity.po.PgConfig;
import cn.com.ixvolio.rabase.entity.vo.RaVo;
import cn.com.ixvolio.rabase.service.ICaService;
import cn.com.ixvolio.rabase.service.IPcZipService;
import cn.com.ixvolio.rabase.service.IPgConfigService;
import cn.com.ixvolio.rabase.service.IRaService;
import cn.com.ixvolio.v2x.crl.NativeCrl;
import cn.com.ixvolio.v2x.protocol.ComplicatedStructs.AdditionalParams;
import cn.com.ixvolio.v2x.protocol.ComplicatedStructs.DownloadRequest;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;
import cn.com.ixvolio.v2x.protocol.eeora.EeRaAcRequest;
import cn.com.ixvolio.v2x.protocol.eeora.EeRaCertManagementCrl;
import cn.com.ixvolio.v2x.protocol.eeora.EeRaDownloadRequest;
import cn.com.ixvolio.v2x.protocol.eeora.EeRaEcUpdateRequest;
import cn.com.ixvolio.v2x.protocol.eeora.RaEeCrtAck;
import cn.com.ixvolio.v2x.protocol.eeora.RaEeCrtInfo;
import cn.com.ixvolio.v2xbase.entity.po.Hostcstore;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.ICrlRevokeService;
import cn.com.ixvolio.v2xbase.service.IGlobalConfigService;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;

import com.alicp.jetcache.Cache;
import com.alicp.jetcache.anno.CacheType;
import com.alicp.jetcache.anno.CreateCache;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.springboot.cloud.common.core.entity.vo.V2XResult;
import com.springboot.cloud.common.core.instance.CommunicationInstance;
import com.springboot.cloud.common.core.util.DateUtil;
import com.springboot.cloud.common.core.util.FileUtil;
import com.springboot.cloud.common.web.utils.OkHttpUtils;
import com.springboot.cloud.common.web.utils.V2xUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * @Description : 和OBU交互服务层
 */
@Service
public class EE2PRAServiceImpl implements IEE2PRAService {

    private static final Logger log = LoggerFactory.getLogger(EE2PRAServiceImpl.class);

    /**
     * File path of the TRCL returned by downloadtrcl, configurable, with a default used when the
     * property is absent.
     */
    @Value("${v2x.trcl-path:/usr/local/trcl.oer}")
    private String trclPath;

    /**
     * File path of the TDCL returned by downloadtdcl, configurable in the same way as trclPath.
     */
    @Value("${v2x.tdcl-path:/usr/local/tdcl.oer}")
    private String tdclPath;

    @Autowired
    IHostcstoreService hostcstoreService;

    @Autowired
    IRaService raService;

    @Autowired
    ICaService caService;

    @Autowired
    private AsyncTask asyncTask;

    @Autowired
    IGlobalConfigService globalConfigService;

    @Autowired
    ICrlRevokeService crlRevokeService;

    @Autowired
    IPgConfigService pgConfigService;

    /**
     * Remote cache keyed by the upper-cased file-name stem of a pseudonym batch. downloadPCBatch
     * treats 1 as ready, 0 as not yet finished, and any other value as an error.
     */
    @CreateCache(name = "PRA_PC_CERT_ERROR_CODE::", cacheType = CacheType.REMOTE)
    private Cache<String, Integer> pcErrorCodeCache;

    /**
     * Read by getDownPcTime to get the current queue length under the key
     * PRA_PC_CERT_APPLY_COUNT:<caId>.
     */
    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Autowired
    IPcZipService pcZipService;

    @CreateCache(name = "CRL_Name::", cacheType = CacheType.BOTH)
    private Cache<String, byte[]> crlNameCache;

    /**
     * Handles a certificate application. It verifies the secured request, derives the period index
     * i, builds and signs an acknowledgement, and queues the actual request for asynchronous
     * processing. V2XException and NativeProtocolException become status 500, and any other
     * exception propagates to the caller.
     */
    @Override
    public V2XResult eeRequest(String raId, byte[] scr) throws Exception {
        EeRaAcRequest eeRaAcRequest = null;
        RaEeCrtInfo raEeCrtInfo = null;
        RaEeCrtAck raEeCrtAck = null;
        RaVo raVo = null;
        // Resolved before the RA lookup, so a missing online host-store entry throws
        // BusinessException even when the RA is valid.
        CommunicationInstance communicationInstance = getCertAndPk();
        // An empty or null raId selects the default RA; otherwise the RA must exist under that id,
        // and either miss returns 500.
        if (TextUtils.isEmpty(raId)) {
            raVo = raService.getDefault();
            if (raVo == null) {
                log.error("get ra by ID failed");
                return V2XResult.fail(500);
            }
        } else {
            raVo = raService.get(raId);
            if (raVo == null) {
                log.error("get ra by default failed");
                return V2XResult.fail(500);
            }
        }
        log.debug("currect ra is {}", raVo);
        // The CA's init time, period unit and j are all needed below: init time and unit feed
        // getIValue, and j is the queue-length fallback and is passed to the async task.
        Date initTime = raVo.getCa().getInitTime();
        String unit = raVo.getCa().getUnit();
        int j = raVo.getCa().getJ();
        CcsaCrt caCrt = null;
        NativeCrl nativeCrl = null;
        try {
            caCrt = getCaCrt();
            // The chain and CRL are built fresh for each request and released in finally,
            // including on the early-return paths.
            nativeCrl = crlRevokeService.getNativeCrl(false);
            // 对请求进行解析验证,获得解析验证后的数据针对证书申请
            V2XResult v2XResult = V2xUtils.decAndVerifySpduScrData(scr, communicationInstance.getCcsaCrt(),
                    communicationInstance.getCcsaEncPk(), caCrt, nativeCrl);
            // A failed verification returns the verifier's own result unchanged, so the caller
            // sees its status rather than a fixed code.
            if (v2XResult.getStatus() != 200) {
                log.error("dec and verify spdu scr data failed");
                return v2XResult;
            }
            // On success the verifier's data is the decrypted, verified inner request bytes.
            byte[] requestData = (byte[]) v2XResult.getData();
            // 对请求包含的数据进行解析
            eeRaAcRequest = new EeRaAcRequest(requestData);
            // 根据传来的时间点,产生I值
            int i = this.getIValue(eeRaAcRequest.getGenTime(), initTime, unit);
            // 对附加请求参数进行处理
            AdditionalParams additionalParams = eeRaAcRequest.getAdditionalParams();
            // A request with no additional parameters is rejected with 400 before any hashing or
            // signing work is done.
            if (additionalParams == null) {
                return V2XResult.fail(400);
            }
            // 准备走给OTA端的证书的A、B范围
            int start = i;
            // Start and end are both i, so the async request covers exactly one period.
            int end = i;
            // 将请求数据取摘要作为后续使用的请求id-reqhash
            byte[] reqhash = CipherUtils.sm3(scr);
            // 请求Hash后8个字节
            byte[] hash8 = new byte[8];
            // SM3 yields 32 bytes, and bytes 24 to 31 (the last eight) become the short request id
            // sent back in the acknowledgement.
            System.arraycopy(reqhash, 24, hash8, 0, 8);
            // 获取caid
            String caId = raVo.getCa().getOcaId();
            // 取PC可下载的时间点,单位ms
            long timeStp = getDownPcTime(caId, j, raVo.getCaSpeed(), raVo.getLaSpeed());
            // 取得请求到的应答数据
            raEeCrtAck = new RaEeCrtAck(DateUtil.getMillisFrom2004(), hash8, timeStp / 1000);// 转S发出。
            // 生成请求到的证书相关信息
            raEeCrtInfo = new RaEeCrtInfo(DateUtil.getMillisFrom2004(), i, hash8, timeStp / 1000); // 转S发出。

            // Only the acknowledgement is encoded and returned; its download time is in seconds
            // since 2004, as timeStp is divided by 1000.
            byte[] plaindata = raEeCrtAck.encode();
            // 对数据进行消息封装
            byte[] unsecureData = V2xUtils.spduUnSecureData(plaindata);
            // The unsigned SPDU form is also what the async task receives, so it must be built
            // before the handoff.
            if (unsecureData == null) {
                log.error("response data encode to unSecureData failed");
                return V2XResult.fail(400);
            }
            // 进行签名
            byte[] signedData = V2xUtils.spduSignData(unsecureData, 3627L,
                    communicationInstance.getCcsaCrt(), communicationInstance
                            .getCcsaPK(), 2);
            // The acknowledgement is signed with the communication certificate and private key
            // from the singleton.
            if (signedData == null) {
                log.error("response data spduSignData failed");
                return V2XResult.fail(400);
            }
            // 异步向LA发送请求证书数据
            log.info("Terminal request verification successful, start asynchronous certification");
            // Receives the full request hash (not hash8), the raw request data and the current
            // milliseconds since 2004.
            asyncTask.sendReqToLA(start, end, j, raVo, requestData, reqhash, unsecureData,
                    getMillsSecondsFrom2004());
            // Returns as soon as the work is queued; the certificates are fetched later through
            // downloadPCBatch.
            return V2XResult.success(signedData);
        } catch (V2XException e) {
            // Unlike the NativeProtocolException branch, this path does not log.
            return V2XResult.fail(500);
        } catch (NativeProtocolException e) {
            log.error("NativeProtocolException : " + e.getMessage());
            return V2XResult.fail(500);
        } finally {
            // Each native object may still be null if an earlier step threw or returned, hence the
            // null checks.
            if (eeRaAcRequest != null) {
                eeRaAcRequest.free();
            }
            if (raEeCrtInfo != null) {
                raEeCrtInfo.free();
            }
            if (caCrt != null) {
                caCrt.free();
            }
            if (nativeCrl != null) {
                nativeCrl.free();
            }
            if (raEeCrtAck != null) {
                raEeCrtAck.free();
            }
        }
    }

    /**
     * Runs the same estimate as getDownPcTime with both speeds at 50 and a queue of 20: 0.4 + 0.8
     * = 1.2, rounded up to 2 seconds.
     */
    public static void main(String[] args) throws ParseException {
        long queneTotal = 20;
        double pcTime = queneTotal / 50.0;
        double laTime = queneTotal * 2 / 50.0;
        System.out.println(pcTime);
        System.out.println(laTime);
        double total = Math.ceil(pcTime + laTime);
        System.out.println((long) total);
    }

    /**
     * 取得通知PC下载的时间
     */
    private long getDownPcTime(String caId, int j, int pcaSpeed, int laSpeed) {
        // Estimates when the batch will be ready, as milliseconds since 2004-01-01 UTC. The queue
        // length comes from Redis, and j is used instead when the key is missing or equals "0". A
        // stored value that is not numeric makes Long.valueOf throw NumberFormatException.
        long queneTotal = 0;
        Object cachedCount = redisTemplate.opsForValue().get("PRA_PC_CERT_APPLY_COUNT:" + caId);
        if (cachedCount == null || cachedCount.toString().equals("0")) {
            queneTotal = j;
        }else {
            queneTotal = Long.valueOf(cachedCount.toString()) ;
        }
        // The 2004 reference is built as UTC with Joda-Time, so the result does not depend on the
        // server time zone.
        long time_2004 = new DateTime("2004-01-01T00:00:00Z", DateTimeZone.UTC).getMillis();
        long nowTime = new DateTime(DateTimeZone.UTC).getMillis();
        // 预计PCA通道处理的时间
        double pcat = queneTotal / (pcaSpeed * 1.0);
        // 预计LA通道处理的时间
        double lat = queneTotal * 2 / (laSpeed * 1.0);
        // The PCA pass costs one unit per queued request and the LA pass costs two. Example: queue
        // 100, pcaSpeed 40, laSpeed 80 gives 2.5 + 2.5 = 5 seconds.
        long totalt = (long) Math.ceil(pcat + lat);
        log.debug("pc download time is {} s", totalt);
        // Only whole seconds are added to now, because totalt was rounded up before the
        // multiplication by 1000.
        long res = nowTime - time_2004;
        return res + totalt * 1000;
    }

    /**
     * Returns a finished pseudonym certificate zip by the file name the client supplies. The
     * outcome depends on the status in pcErrorCodeCache and, when that status is 1, on the PcZip
     * row in the database.
     */
    @Override
    public V2XResult downloadPCBatch(byte[] scr) throws Exception {
        CommunicationInstance communicationInstance = getCertAndPk();
        EeRaDownloadRequest eeRaDownloadRequest = null;
        CcsaCrt caCrt = null;
        NativeCrl nativeCrl = null;
        // 对请求进行解析验证
        try {
            // Uses decAndVerifyAndChain rather than the SPDU verifier used by eeRequest and
            // eeUpdate.
            caCrt = getCaCrt();
            nativeCrl = crlRevokeService.getNativeCrl(false);
            V2XResult v2XResult = V2xUtils.decAndVerifyAndChain(scr, communicationInstance.getCcsaCrt(),
                    communicationInstance.getCcsaEncPk(), caCrt, nativeCrl);
            if (v2XResult.getStatus() != 200) {
                log.error("dec and verify spdu scrData failed");
                return v2XResult;
            }
            byte[] requestData = (byte[]) v2XResult.getData();

            eeRaDownloadRequest = new EeRaDownloadRequest(requestData);
            DownloadRequest downloadRequest = eeRaDownloadRequest.getContent();
            String fileName = downloadRequest.getFilename();
            if (fileName == null) {
                log.error("receive filename is invalid");
                return V2XResult.fail(450);
            }
            log.info("receive filename is {}", fileName);
            // The key is the text before the first dot, upper-cased. Example: "abc123.zip" gives
            // key "ABC123", and the stored file name looked up is "ABC123.zip".
            String cachekey = fileName.split("\\.")[0].toUpperCase();
            // A missing entry means there is no known batch for this name, and it returns 450 just
            // like a null file name.
            Integer cacheValue = pcErrorCodeCache.get(cachekey);
            if (cacheValue == null) {
                log.error("receive filename is {}", fileName);
                return V2XResult.fail(450);
            }
            // 下载成功
            if (cacheValue == 1) {
                // The stored name is always rebuilt as the key plus ".zip", whatever extension the
                // client sent.
                fileName = cachekey + ".zip";
                QueryWrapper<PcZip> pcZipWrapper = new QueryWrapper<>();
                pcZipWrapper.eq("file_name", fileName);
                PcZip pcZip = pcZipService.getOne(pcZipWrapper);
                if (pcZip == null) {
                    log.error("file_name is {},not found in pgdb", fileName);
                    return V2XResult.fail(514);
                }
                byte[] filedata = pcZip.getContent();
                if (filedata == null) {
                    log.error("read pc cert zip file failed");
                    return V2XResult.fail(500);
                }
                log.info("pc zip size is {}", filedata.length);
                // The entry is removed only after the zip content has been read, so a missing row
                // or null content leaves it in place for a later call.
                pcErrorCodeCache.remove(cachekey);
                return V2XResult.success(filedata);

                // 下载错误码
            } else if (cacheValue == 0) {
                // Status 0 leaves the entry in the cache, so the same name can be asked for again.
                return V2XResult.fail(510);
            }
            // 错误码
            else {
                // Any status other than 0 or 1 is cleared after it has been reported once.
                pcErrorCodeCache.remove(cachekey);
                log.error("cacheValue is {} ", cacheValue);
                return V2XResult.fail(514);
            }

        } catch (V2XException e) {
            // Verification or parse failures reported as V2XException map to 450; other exceptions
            // propagate.
            return V2XResult.fail(450);
        } finally {
            if (eeRaDownloadRequest != null) {
                eeRaDownloadRequest.free();
            }
            if (caCrt != null) {
                caCrt.free();
            }
            if (nativeCrl != null) {
                nativeCrl.free();
            }
        }
    }

    /**
     * Returns the decoded DER-style bytes of the online host-store certificate; the stored form is
     * Base64.
     */
    @Override
    public V2XResult downloadRaCert() throws Exception {
        HostcstoreVo hostcstoreVo = hostcstoreService.getOnline();
        if (hostcstoreVo == null) {
            log.error("online cert get failed");
            return V2XResult.fail(500);
        }
        return V2XResult.success(Base64.decodeBase64(hostcstoreVo.getCrt()));
    }

    @Override
    public V2XResult downloadLccf(String raId, String lccfFileName) {
        // Uses the RA's PG configuration, which must have both a PG id and a base URL.
        RaVo raVo = getDefaultRa(raId);
        if (raVo == null) {
            return V2XResult.fail(500);
        }
        PgConfig pgConfig = raVo.getPgConfig();
        if (pgConfig == null) {
            log.error("pgconfig not found");
            return V2XResult.fail(500);
        }
        String pgId = pgConfig.getPgId();
        String url = pgConfig.getUrl();
        if (TextUtils.isEmpty(pgId) || TextUtils.isEmpty(url)) {
            log.error("pg_id or url not be empty");
            return V2XResult.fail(500);
        }
        String pg_url_lccf;
        if (url.endsWith("/")) {
            pg_url_lccf = url + "download/lccf/" + pgId;
        } else {
            pg_url_lccf = url + "/download/lccf/" + pgId;
        }
        log.info("send to pg url is {}", pg_url_lccf);

        Map<String, String> headerMap = new HashMap<>();
        // The client's current file name goes in If-None-Match only when it is non-empty, letting
        // the PG match the version the client already holds.
        if (!TextUtils.isEmpty(lccfFileName))
            headerMap.put("If-None-Match", lccfFileName);
        return OkHttpUtils.getInstances().getWithHeader(pg_url_lccf, headerMap);
    }

    /**
     * Mirrors downloadLccf but targets the lpf path; the PG response is returned as OkHttpUtils
     * produces it.
     */
    @Override
    public V2XResult downloadLpf(String raId, String lpfFileName) {
        RaVo raVo = getDefaultRa(raId);
        if (raVo == null) {
            return V2XResult.fail(500);
        }
        PgConfig pgConfig = raVo.getPgConfig();
        if (pgConfig == null) {
            log.error("pgconfig not found");
            return V2XResult.fail(500);
        }
        String pgId = pgConfig.getPgId();
        String url = pgConfig.getUrl();
        if (TextUtils.isEmpty(pgId) || TextUtils.isEmpty(url)) {
            log.error("pg_id or url not be empty");
            return V2XResult.fail(500);
        }
        String pg_url_lpf;
        if (url.endsWith("/")) {
            pg_url_lpf = url + "download/lpf/" + pgId;
        } else {
            pg_url_lpf = url + "/download/lpf/" + pgId;
        }
        Map<String, String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(lpfFileName))
            headerMap.put("If-None-Match", lpfFileName);
        return OkHttpUtils.getInstances().getWithHeader(pg_url_lpf, headerMap);
    }

    /**
     * Bundles every security CRL from crlRevokeService into one message. The crlFileName argument
     * is not read.
     */
    @Override
    public V2XResult downloadCrl(String crlFileName) {
        EeRaCertManagementCrl eeRaCertManagementCrl = null;
        // 先进行查询库里面有没有这crl数据
        List<byte[]> crls = crlRevokeService.getSecCrl();
        log.info("crls is {}", crls);
        // With no CRLs stored, it returns 513 and builds no message.
        if (crls.size() == 0) {
            log.error("未查询到crl文件");
            return V2XResult.fail(513);
        }
        try {
            log.info("start to EeRaCertManagementCrl {}", crls);
            eeRaCertManagementCrl = new EeRaCertManagementCrl();
            // CRLs are added in the order the service returns them.
            for (int i = 0; i < crls.size(); i++) {
                log.info("crl index is {}, crl is {}", i, crls.get(i));
                eeRaCertManagementCrl.addCrl(crls.get(i));
            }
            log.info("end to EeRaCertManagementCrl");
            // The bundle is wrapped as unsecured SPDU data, without signing, unlike the eeRequest
            // acknowledgement.
            byte[] unsecureData = V2xUtils.spduUnSecureData(eeRaCertManagementCrl.encode());
            return V2XResult.success(unsecureData);
        } catch (NativeProtocolException e) {
            return V2XResult.fail(500);
        } finally {
            if (eeRaCertManagementCrl != null) {
                eeRaCertManagementCrl.free();
            }
        }
    }

    /**
     * Verifies an EC update request and forwards its inner EC request bytes to the RA's ERA URL by
     * HTTP POST, returning the ERA reply bytes unchanged.
     */
    @Override
    public V2XResult eeUpdate(String raId, byte[] scrEe) throws Exception {
        RaVo raVo = getDefaultRa(raId);
        if (raVo == null) {
            return V2XResult.fail(500);
        }
        CcsaCrt caCrt = null;
        NativeCrl nativeCrl = null;
        CommunicationInstance communicationInstance = getCertAndPk();
        EeRaEcUpdateRequest eeRaEcUpdateRequest = null;
        try {
            caCrt = getCaCrt();
            nativeCrl = crlRevokeService.getNativeCrl(false);
            V2XResult v2XResult = V2xUtils.decAndVerifySpduScrData(scrEe, communicationInstance.getCcsaCrt(),
                    communicationInstance.getCcsaEncPk(), caCrt, nativeCrl);
            // Verification failure is always reported as 400 here, rather than passing on the
            // verifier's status.
            if (v2XResult.getStatus() != 200) {
                log.error("dec and verify spdu scr data failed");
                return V2XResult.fail(400);
            }
            byte[] requestData = (byte[]) v2XResult.getData();
            eeRaEcUpdateRequest = new EeRaEcUpdateRequest();
            eeRaEcUpdateRequest.decode(requestData);
            log.info("开始转发请求到ERA，url is {} , EcRequest is {} ", raVo.getEraUrl(),
                Arrays.toString(eeRaEcUpdateRequest.getEcRequest()));
            // Only the EC request field is forwarded, not the whole decrypted request.
            byte[] certBytes = OkHttpUtils.getInstances().postBytes(raVo.getEraUrl(),
                    eeRaEcUpdateRequest.getEcRequest());
            // A null body from the POST becomes 400.
            if (certBytes != null)
                return V2XResult.success(certBytes);
            else
                return V2XResult.fail(400);
        } catch (V2XException e) {
            // NativeProtocolException and other exceptions are not caught here and propagate to
            // the caller.
            return V2XResult.fail(400);
        } finally {
            if (caCrt != null) {
                caCrt.free();
            }
            if (nativeCrl != null) {
                nativeCrl.free();
            }
            if (eeRaEcUpdateRequest != null) {
                eeRaEcUpdateRequest.free();
            }
        }
    }

    /**
     * A missing or empty file gives 500; the file is read on every call, not cached.
     */
    @Override
    public V2XResult downloadtrcl() {
        byte[] data = FileUtil.getFileContent(trclPath);
        if (data != null && data.length > 0) {
            return V2XResult.success(data);
        }
        return V2XResult.fail(500);
    }

    /**
     * Same rules as downloadtrcl, but for the TDCL path.
     */
    @Override
    public V2XResult downloadtdcl() {
        byte[] data = FileUtil.getFileContent(tdclPath);
        if (data != null && data.length > 0) {
            return V2XResult.success(data);
        }
        return V2XResult.fail(500);
    }

    /**
     * Resolves the RA without throwing when raId is empty: exceptions from getDefault are printed
     * and treated as a null result. Exceptions from get(raId) still propagate.
     */
    private RaVo getDefaultRa(String raId) {
        RaVo raVo = null;
        if (TextUtils.isEmpty(raId)) {
            try {
                raVo = raService.getDefault();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (raVo == null) {
                log.error("get ra by ID failed");
                return null;
            }
        } else {
            raVo = raService.get(raId);
            if (raVo == null) {
                log.error("get ra by default failed");
                return null;
            }
        }
        return raVo;
    }

    /**
     * Turns a request time (seconds since 2004) into the zero-based period index since the CA's
     * init time. Days are counted rounding up, so a 7-day unit maps days 1 to 7 to 0 and days 8 to
     * 14 to 1.
     */
    private int getIValue(long seconds, Date initTime, String unit) {
        long SecInitTime = initTime.getTime() / 1000;
        Date time2004 = DateUtil.utcToLocal("2004-01-01 00:00:00");
        long SecTime2004 = time2004.getTime() / 1000;
        // Shifts the request time so that it counts from initTime instead of from 2004.
        long now = seconds - (SecInitTime - SecTime2004);
        int unitCount = 1;
        long secday = 86400L;
        // An unknown unit leaves unitCount at 1, giving daily periods. A null unit makes the
        // string switch throw NullPointerException.
        switch (unit) {
            case "y":
                unitCount = 365;
                break;
            case "w":
                unitCount = 7;
                break;
            case "m":
                unitCount = 30;
                break;
            case "d":
                unitCount = 1;
                break;
        }

        // A partial day counts as a whole day. Example: 8 days plus 1 second gives day 9.
        long day = now / secday;
        if (now % secday == 0) {
            // just day
        } else {
            day = day + 1;
        }
        // Anything below one full unit, including now equal to 0, falls in period 0.
        if (day < unitCount) {
            return 0;
        } else {
            // Exact multiples belong to the period that ends on them. Example: unit 7, day 14
            // gives 1, and day 15 gives 15 / 7 = 2.
            if (day % unitCount == 0) {
                return (int) (day / unitCount - 1);
            } else {
                return (int) (day / unitCount);
            }
        }
    }

    /**
     * Milliseconds elapsed since the 2004 reference, which is passed to the async task as the
     * request time.
     */
    private long getMillsSecondsFrom2004() {
        Date time2004 = DateUtil.utcToLocal("2004-01-01 00:00:00");
        long secTime2004 = time2004.getTime();
        return System.currentTimeMillis() - secTime2004;
    }

    /**
     * Initialises the CommunicationInstance singleton once from the online host-store entry and
     * returns it. Later calls reuse it while isInit() is true, so changing the online entry does
     * not reload it.
     */
    private CommunicationInstance getCertAndPk() throws Exception {
        if (!CommunicationInstance.getInstance().isInit()) {
            log.debug("{}", "single instance start.");
            HostcstoreVo hostcstoreVo = hostcstoreService.getOnline();
            if (hostcstoreVo == null) {
                throw new BusinessException("获取通讯证书错误");
            }
            byte[] certBytes = Base64.decodeBase64(hostcstoreVo.getCrt());
            // The certificate is Base64-decoded, but the private keys are passed as the raw bytes
            // of their stored strings.
            byte[] pkBytes = hostcstoreVo.getPrivk().getBytes();
            byte[] encBytes = null;
            if (!TextUtils.isEmpty(hostcstoreVo.getEncPrivk())) {
                encBytes = hostcstoreVo.getEncPrivk().getBytes();
            }

            // The encryption key is optional and is passed as null when the stored value is empty.
            CommunicationInstance.getInstance().init(certBytes, pkBytes, encBytes);
        }
        return CommunicationInstance.getInstance();
    }

    /**
     * Builds the CA chain object from every V2X certificate in the host store. The first
     * certificate is parsed and the rest are appended in list order. Returns null when the list is
     * empty or parsing fails.
     */
    private CcsaCrt getCaCrt() {
        List<Hostcstore> crts = hostcstoreService.getV2XCrt();
        CcsaCrt ccsaCrt = null;
        try {
            if (crts.size() > 0) {
                ccsaCrt = CcsaCrt.parseCrtBytes(org.spongycastle.util.encoders.Base64.decode(crts.get(0).getCrt()));
                // Appends the remaining certificates to the object parsed from the first one.
                for (int i = 1; i < crts.size(); i++) {
                    ccsaCrt.setCcsaCrt(org.spongycastle.util.encoders.Base64.decode(crts.get(i).getCrt()));
                }
            }
            return ccsaCrt;
        } catch (V2XException e) {
            log.error("{}", e);

            // A partly built chain is freed before null is returned, so nothing native is left
            // behind.
            if (ccsaCrt != null) {
                ccsaCrt.free();
            }
            return null;
        }
    }

    /**
     * Checks an EC certificate against a freshly built CA chain and the native CRL. Any exception
     * gives false, and both native objects are freed in every case.
     */
    private boolean verifyCaAndCrl(CcsaCrt ecCrt) {
        NativeCrl nativeCrl = null;
        List<Hostcstore> crts = hostcstoreService.getV2XCrt();
        CcsaCrt ccsaCrt = null;
        try {
            if (crts.size() > 0) {
                ccsaCrt = CcsaCrt.parseCrtBytes(org.spongycastle.util.encoders.Base64.decode(crts.get(0).getCrt()));
                for (int i = 1; i < crts.size(); i++) {
                    ccsaCrt.setCcsaCrt(org.spongycastle.util.encoders.Base64.decode(crts.get(i).getCrt()));
                }
            }
            nativeCrl = crlRevokeService.getNativeCrl(false);
            // With no V2X certificates, ccsaCrt stays null and is still passed to the verifier.
            return V2xUtils.verifyChainAndCrl(ecCrt, ccsaCrt, nativeCrl);
        } catch (Exception e) {
            log.error("{}", e);
            return false;
        } finally {
            if (nativeCrl != null) {
                nativeCrl.free();
            }
            if (ccsaCrt != null) {
                ccsaCrt.free();
            }
        }
    }

}
