/*
 * Runs, on a worker thread, one certificate batch for a request: it bumps a Redis pending-count
 * for the CA and parses the request. It then follows one of three paths chosen by the request's
 * additional-params type. The ORIGINAL, UNIFIED and COMPACT_UNIFIED paths fetch paired encrypted
 * PLV lists from two LA servers for each i in [start, end]. For each pair they derive a key with
 * the bfk helpers and send one signed request per j to the CA service. The ENCRYPTION_KEY and
 * UNKNOWN path sends a single request. Each verified CA response is written to a file; the
 * directory is zipped, stored through pcZipService and deleted locally. Progress is published in
 * pcErrorCodeCache under the directory name: 0 at start, 900 on each failure path, 1 once the zip
 * is saved; the finally block always subtracts the pending-count again.
 */
package cn.com.ixvolio.pra.task;

import cn.com.ixvolio.ccsa4pandassl.entity.CcsaBfkHelper;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCrt;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaCsr;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaEcpGroup;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaEcpPoint;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaEcpPointStruct;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaPK;
import cn.com.ixvolio.ccsa4pandassl.entity.CcsaSpduSignPlainData;
import cn.com.ixvolio.ccsa4pandassl.entity.CtrDrbgContext;
import cn.com.ixvolio.ccsa4pandassl.exception.V2XException;
import cn.com.ixvolio.rabase.entity.po.PcZip;
import cn.com.ixvolio.rabase.entity.vo.LaGroupVo;
import cn.com.ixvolio.rabase.entity.vo.LaVo;
import cn.com.ixvolio.rabase.entity.vo.RaVo;
import cn.com.ixvolio.rabase.service.ILaGroupService;
import cn.com.ixvolio.rabase.service.IPcZipService;
import cn.com.ixvolio.rabase.service.IRaService;
import cn.com.ixvolio.v2x.protocol.ComplicatedStructs.AdditionalParams;
import cn.com.ixvolio.v2x.protocol.EncryptedPLV;
import cn.com.ixvolio.v2x.protocol.IBound;
import cn.com.ixvolio.v2x.protocol.NativeProtocolException;
import cn.com.ixvolio.v2x.protocol.PlvRpLinkageChain;
import cn.com.ixvolio.v2x.protocol.ProtocolJniWriteKeyOer;
import cn.com.ixvolio.v2x.protocol.eeoaca.AcaRaCertResponse;
import cn.com.ixvolio.v2x.protocol.eeoaca.RaAcaCertRequest;
import cn.com.ixvolio.v2x.protocol.eeora.EeRaAcRequest;
import cn.com.ixvolio.v2x.protocol.enums.AdditionalPramsType;
import cn.com.ixvolio.v2x.protocol.raola.LaRaResponse;
import cn.com.ixvolio.v2x.protocol.raola.RaLaRequest;
import cn.com.ixvolio.v2xbase.entity.vo.HostcstoreVo;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import cn.com.ixvolio.v2xbase.utils.HexStringUtil;

import com.alicp.jetcache.Cache;
import com.alicp.jetcache.anno.CacheType;
import com.alicp.jetcache.anno.CreateCache;
import com.springboot.cloud.common.core.instance.CommunicationInstance;
import com.springboot.cloud.common.core.util.FileUtil;
import com.springboot.cloud.common.core.util.StringUtils;
import com.springboot.cloud.common.web.utils.OkHttpUtils;
import com.springboot.cloud.common.web.utils.V2xUtils;

import java.io.File;
import java.security.SecureRandom;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongycastle.util.encoders.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.zeroturnaround.zip.ZipUtil;

@Component
public class AsyncTask {
  private final static Logger log = LoggerFactory.getLogger(AsyncTask.class);

  /**
   * Shared across all async calls (SecureRandom is thread-safe) and used only to make a fresh
   * personalization string for each DRBG context.
   */
  private static final SecureRandom SECURE_RANDOM = new SecureRandom();

  /**
   * Directory prefix joined straight to the directory name with no separator in between, so the
   * configured value must end with a path separator.
   */
  @Value("${v2x.cert-save-path}")
  private String cert_save_path;

  @Autowired
  IRaService raService;

  @Autowired
  IHostcstoreService hostcstoreService;

  @Autowired
  IPcZipService pcZipService;

  /**
   * Remote status cache keyed by the certificate directory name; sendReqToLA writes 0, 900 or 1
   * here so other code can poll the batch outcome.
   */
  @CreateCache(name = "PRA_PC_CERT_ERROR_CODE::", cacheType = CacheType.REMOTE)
  private Cache<String, Integer> pcErrorCodeCache;

  /**
   * Holds the per-CA counter "PRA_PC_CERT_APPLY_COUNT:" + caId, raised at the start of sendReqToLA
   * and lowered by increment() in its finally block.
   */
  @Autowired
  private RedisTemplate<Object, Object> redisTemplate;

  @Autowired
  ILaGroupService laGroupService;

  /**
   * Results are not returned: they appear as files zipped into a PcZip row and as a status in
   * pcErrorCodeCache. start..end is an inclusive range of i values and jCount is the j count
   * passed to each LA. reqHash must hold at least 32 bytes, because the directory name reads bytes
   * 24..31. raEeCertInfo is written as the ".info" file and seconds is handed to every
   * RaAcaCertRequest.
   */
  @Async("taskExecutor")
  public void sendReqToLA(int start, int end, int jCount, RaVo raVo, byte[] requestData, byte[] reqHash, byte[] raEeCertInfo, long seconds) throws Exception {

    // These handles are declared before the try so the outer finally can free whichever of them
    // were created, whatever path the method leaves by.
    EeRaAcRequest request = null;
    // 证书保存路径
    String basePath = cert_save_path;
    String fileDirectoryName = null;
    CcsaCrt pcacert = null;
    CcsaCsr ccsaCsr = null;
    CcsaPK ccsaPK1 = null;
    try {
      // 统计
      String caId = raVo.getCa().getOcaId();
      // The range is inclusive; for example start=3, end=5 gives 3 values of i, and with jCount=20
      // the count added below is 60.
      long applyIValue = end - start + 1;
      long applyCount = applyIValue * jCount;
      log.info("pc-cert-apply-count increment :" + applyCount);
      // Raised before any check that can return early; the finally block's increment() subtracts
      // the same amount, so every exit leaves the counter balanced.
      redisTemplate.opsForValue().increment("PRA_PC_CERT_APPLY_COUNT:" + caId, applyCount);
      log.info("pc-cert-apply-count total :" + redisTemplate.opsForValue().get("PRA_PC_CERT_APPLY_COUNT:" + caId));
      // Ensures the shared communication cert and key are loaded; they sign every LA and CA
      // request below.
      CommunicationInstance communicationInstance = getCertAndPk();
      HostcstoreVo pcaHostcstoreVo = raVo.getCa().getCommunicationCrt();
      // Returns before fileDirectoryName is set, so no status is written to the cache for this
      // case; the finally block still runs.
      if (pcaHostcstoreVo == null) {
        log.error("pca cert not found!!");
        return;
      }
      // Parsed once and used to verify the signature on every CA response in all branches.
      pcacert = CcsaCrt.parseCrtBytes(Base64.decode(pcaHostcstoreVo.getCrt()));
      // Name used by the ORIGINAL, UNIFIED and COMPACT_UNIFIED paths; the ENCRYPTION_KEY/UNKNOWN
      // path replaces it with a name that has no start suffix. A type outside the three branches
      // goes straight to the packing step with this name.
      fileDirectoryName = createFileDirectoryPathName(reqHash, start);
      request = new EeRaAcRequest(requestData);
      AdditionalParams additionalParams = request.getAdditionalParams();
      AdditionalPramsType additionalPramsType = additionalParams.getType();
      // This path expands both keys: the verification key with getSk() into B and the encryption
      // key with getEk() into Q.
      if (additionalPramsType == AdditionalPramsType.ORIGINAL) {
        pcErrorCodeCache.put(fileDirectoryName, 0);
        byte[] enckeyInfo_ecp = additionalParams.getPub();
        // The CSR's public key is parsed and re-encoded through ProtocolJniWriteKeyOer so that
        // bfkComputeB can parse it as a point structure.
        ccsaCsr = CcsaCsr.parseCrtBytes(request.getTbsOer());
        byte[] verifyKeyInfo_ecp = ccsaCsr.getPublicKey();
        ccsaPK1 = CcsaPK.parsePublicPKBytes(verifyKeyInfo_ecp);
        ProtocolJniWriteKeyOer protocolJniWriteKeyOer = new ProtocolJniWriteKeyOer(ccsaPK1.getPk());
        verifyKeyInfo_ecp = protocolJniWriteKeyOer.toOerByte();
        byte[] enckeyInfo_exp = additionalParams.getEk();
        byte[] verifyKeyInfo_exp = additionalParams.getSk();
        LaGroupVo laGroupVo = raVo.getLaGroup();
        // Both LA servers are required, because each certificate request pairs one PLV from each
        // of them.
        if (laGroupVo == null) {
          log.error("not found lagroup");
          pcErrorCodeCache.put(fileDirectoryName, 900);
          return;
        }
        LaVo la1 = laGroupVo.getLa1();
        LaVo la2 = laGroupVo.getLa2();
        if (la1 == null || la2 == null) {
          log.error("get la1 and la2 config falied");
          pcErrorCodeCache.put(fileDirectoryName, 900);
          return;
        }

        // 向la服务器请求IndividualPLV
        for (int m = 0; m < end - start + 1; m++) {
          LaRaResponse response = null;
          LaRaResponse response2 = null;
          try {
            // raLaHttpRequest returns null on any failure (missing LA cert, transport, signature
            // or parse), so null is the only error signal here.
            response = raLaHttpRequest(start + m, start + m, jCount, raVo.getOraId(), la1);
            if (response == null) {
              log.error("pra req la1 failed");
              pcErrorCodeCache.put(fileDirectoryName, 900);
              return;
            }
            List<PlvRpLinkageChain> linkageChainList1 = response.getLinkageChain();
            // la 根据证书序号只返回了一条LC
            List<EncryptedPLV> encryptedPLVList1 = linkageChainList1.get(0).getEncryptedIndividualPLV();
            response2 = raLaHttpRequest(start + m, start + m, jCount, raVo.getOraId(), la2);
            if (response2 == null) {
              log.error("pra req la2 failed");
              pcErrorCodeCache.put(fileDirectoryName, 900);
              return;
            }
            List<PlvRpLinkageChain> linkageChainList2 = response2.getLinkageChain();
            // la 根据证书序号只返回了一条LC
            List<EncryptedPLV> encryptedPLVList2 = linkageChainList2.get(0).getEncryptedIndividualPLV();

            log.info("Current request j is {} and encryptedPLVList.size is {}", jCount, encryptedPLVList1.size());
            // The two lists are paired by index j below, so unequal lengths would leave a PLV
            // without a partner.
            if (encryptedPLVList1.size() != encryptedPLVList2.size()) {
              log.error("encryptedPLVList1 count not equal encryptedPLVList2 count");
              pcErrorCodeCache.put(fileDirectoryName, 900);
              return;
            }
            // 向pca服务器请求证书
            int lcCount = encryptedPLVList1.size();
            // j is both the expansion index passed to the bfk helpers and, modulo jCount, the
            // second part of the file name.
            for (int j = 0; j < lcCount; j++) {
              RaAcaCertRequest raAcaRequest = null;
              AcaRaCertResponse acaRaCertResponse = null;
              CcsaEcpGroup group = null;
              CtrDrbgContext ctrDrbgContext = null;
              CcsaEcpPointStruct ccsaEcpPointStruct = null;
              CcsaPK B_pk = null;
              try {
                EncryptedPLV encryptedPLV = encryptedPLVList1.get(j);
                EncryptedPLV encryptedPLV2 = encryptedPLVList2.get(j);
                // A new request, group and DRBG are built for each certificate and freed in the
                // finally below, so nothing native is reused across j.
                raAcaRequest = new RaAcaCertRequest(seconds);
                raAcaRequest.setLinkageinfo(encryptedPLV.getEncIndividualPLV(), encryptedPLV2.getEncIndividualPLV());
                // Sets bit 6 only, i.e. flag value 0x40.
                raAcaRequest.setFlag((byte) (0x1 << 6));
                group = new CcsaEcpGroup();
                // Group id 14 is loaded into a fresh group; the same group is used to parse,
                // expand and convert B.
                CcsaBfkHelper.ecpGroupLoad(group, 14);
                // Each DRBG is seeded with its own random 32-hex-character personalization string,
                // so no two certificates share a DRBG stream.
                ctrDrbgContext = new CtrDrbgContext(createDrbgPersonalization());
                // B and Q both depend on the pair (i, j) = (start+m, j); B is built from the
                // re-encoded verification key and Q from the encryption key.
                byte[] B = bfkComputeB(group, ctrDrbgContext, verifyKeyInfo_ecp, verifyKeyInfo_exp, start + m, j);
                byte[] Q = bfkComputeQ(group, ctrDrbgContext, enckeyInfo_ecp, enckeyInfo_exp, start + m, j);
                raAcaRequest.setEncKey(additionalParams.getAsymAlgo(), Q, additionalParams.getSymm_algo());
                // B is parsed back into a point and turned into a CcsaPK so it can replace the
                // public key in a CSR rebuilt from the original one.
                ccsaEcpPointStruct = CcsaEcpPointStruct.parseCrtBytes(group, B);
                CcsaEcpPoint B_oer = ccsaEcpPointStruct.getPoint();
                B_pk = CcsaBfkHelper.ecpToPvk(group, B_oer);
                byte[] csrbytes = hostcstoreService.createCsrFromCsr(ccsaCsr, B_pk,raVo.getCertIdLength());
                if (csrbytes == null) {
                  log.error("生成csr失败");
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                raAcaRequest.setTbs(csrbytes);
                if (B == null || Q == null) {
                  log.error("B == null || Q == null");
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                byte[] oer = raAcaRequest.encode();
                byte[] unSecDataOfReq = V2xUtils.spduUnSecureData(oer);
                // The final argument is 2 here and in the LA request, but 1 for the other two CA
                // requests.
                byte[] signedDatareq = V2xUtils.spduSignData(unSecDataOfReq, 3627L, communicationInstance.getCcsaCrt(), communicationInstance.getCcsaPK(), 2);
                log.info("ra start send to pca Current cycle is {} end cycls is {} Current cycle j is {}", start + m, end, j);
                // The CA endpoint is caService + "/" + oraId; a null body is treated as a failed
                // call.
                byte[] pcaraResponse = OkHttpUtils.getInstances().postBytes(raVo.getCaService() + "/" + raVo.getOraId(), signedDatareq);
                log.info("pratopca url is {}", raVo.getCaService() + "/" + raVo.getOraId());
                if (pcaraResponse == null) {
                  log.error("pra get pca response is null(failed),j index is {},fileDirectoryName is {}", j, fileDirectoryName);
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                // Null means the response could not be verified against the CA cert or could not
                // be parsed.
                CcsaSpduSignPlainData signPlainData3 = V2xUtils.getSignedPlaindata(pcaraResponse, pcacert);
                if (signPlainData3 == null) {
                  log.error("getSignedPlaindata from pca response failed");
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                byte[] responseData3 = V2xUtils.getPlainDataFromUnsecureData(signPlainData3.getPlain());
                if (responseData3 == null) {
                  log.error("getPlainDataFromUnsecureData from pca response failed");
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                acaRaCertResponse = new AcaRaCertResponse(responseData3);
                // For example i=26 and j=5 give "1A_5"; all files of one batch go into the same
                // directory.
                String fileName = createFileName(start + m, j % jCount);
                FileUtil.getFileByBytes(acaRaCertResponse.getAcaRsp(), basePath + fileDirectoryName + "/", fileName);
              } catch (NativeProtocolException e) {
                log.error(e.getMessage());
                pcErrorCodeCache.put(fileDirectoryName, 900);
                return;
              } finally {
                if (raAcaRequest != null) {
                  raAcaRequest.free();
                }
                if (acaRaCertResponse != null) {
                  acaRaCertResponse.free();
                }
                if (group != null) {
                  group.free();
                }
                if (ctrDrbgContext != null) {
                  ctrDrbgContext.free();
                }
                if (ccsaEcpPointStruct != null) {
                  ccsaEcpPointStruct.free();
                }
                if (B_pk != null) {
                  B_pk.free();
                }
              }
            }

          } catch (Exception e) {
            log.error(e.getMessage());
            pcErrorCodeCache.put(fileDirectoryName, 900);
            return;
          } finally {
            if (response != null) {
              response.free();
            }
            if (response2 != null) {
              response2.free();
            }
          }
        }
      }else if (additionalPramsType == AdditionalPramsType.ENCRYPTION_KEY || additionalPramsType == AdditionalPramsType.UNKNOWN) {
        // Built from the request hash alone, so every call with the same hash writes into the same
        // directory whatever start is.
        fileDirectoryName =  createFileDirectoryPathNameEncKey(reqHash);
        pcErrorCodeCache.put(fileDirectoryName, 0);
        AcaRaCertResponse acaRaCertResponse = null;
        RaAcaCertRequest raAcaRequest = null;
        ccsaCsr = CcsaCsr.parseCrtBytes(request.getTbsOer());
        byte[] verifyKeyInfo_ecp = ccsaCsr.getPublicKey();
        ccsaPK1 = CcsaPK.parsePublicPKBytes(verifyKeyInfo_ecp);

        CcsaEcpPointStruct ccsaEcpPointStruct = null;
        CcsaPK pubKey = null;
        CcsaEcpGroup ccsaEcpGroup = null;
        try {
          byte[] tbsOer = hostcstoreService.createCsrFromCsr(ccsaCsr, ccsaPK1,raVo.getCertIdLength());
            raAcaRequest = new RaAcaCertRequest(seconds);
            raAcaRequest.setTbs(tbsOer);
            raAcaRequest.setFlag((byte) 0);
          // Only ENCRYPTION_KEY attaches an encryption key, and only when getPub() is present;
          // UNKNOWN sends the request without one.
          if (additionalPramsType == AdditionalPramsType.ENCRYPTION_KEY) {
            if (additionalParams.getPub() != null) {
              raAcaRequest.setEncKey(additionalParams.getAsymAlgo(), additionalParams.getPub(), additionalParams.getSymm_algo());
            }
          }
          byte[] oer = raAcaRequest.encode();
          byte[] unSecDataOfReq = V2xUtils.spduUnSecureData(oer);
          byte[] signedDatareq = V2xUtils.spduSignData(unSecDataOfReq, 3627L, communicationInstance.getCcsaCrt(), communicationInstance.getCcsaPK(), 1);
          byte[] pcaraResponse = OkHttpUtils.getInstances().postBytes(raVo.getCaService() + "/" + raVo.getOraId(), signedDatareq);
          log.info("pratopca url is {}", raVo.getCaService() + "/" + raVo.getOraId());
          if (pcaraResponse == null) {
            log.error("pra req pca failed");
            pcErrorCodeCache.put(fileDirectoryName, 900);
            return;
          }
          CcsaSpduSignPlainData signPlainData3 = V2xUtils.getSignedPlaindata(pcaraResponse, pcacert);
          if (signPlainData3 == null) {
            log.error("getSignedPlaindata from pca response failed");
            pcErrorCodeCache.put(fileDirectoryName, 900);
            return;
          }
          byte[] responseData3 = V2xUtils.getPlainDataFromUnsecureData(signPlainData3.getPlain());
          if (responseData3 == null) {
            log.error("getPlainDataFromUnsecureData from pca response failed");
            pcErrorCodeCache.put(fileDirectoryName, 900);
            return;
          }
          acaRaCertResponse = new AcaRaCertResponse(responseData3);
          // A single file named from start and j=0, e.g. start=26 gives "1A_0".
          String fileName = createFileName(start, 0);
          FileUtil.getFileByBytes(acaRaCertResponse.getAcaRsp(), basePath + fileDirectoryName + "/", fileName);
        } catch (NativeProtocolException e) {
          log.error("[{}]", e.getMessage(), e);
          pcErrorCodeCache.put(fileDirectoryName, 900);
          throw new BusinessException(e.getMessage());
        } finally {
          if (acaRaCertResponse != null) {
            acaRaCertResponse.free();
          }
          if (raAcaRequest != null) {
            raAcaRequest.free();
          }
          if (pubKey != null) {
            pubKey.free();
          }
          if (ccsaEcpGroup != null) {
            ccsaEcpGroup.free();
          }
          if (ccsaEcpPointStruct != null) {
            ccsaEcpPointStruct.free();
          }
        }
      }else if (additionalPramsType == AdditionalPramsType.UNIFIED || additionalPramsType == AdditionalPramsType.COMPACT_UNIFIED) {
        pcErrorCodeCache.put(fileDirectoryName, 0);
        ccsaCsr = CcsaCsr.parseCrtBytes(request.getTbsOer());
        byte[] verifyKeyInfo_ecp = ccsaCsr.getPublicKey();
        ccsaPK1 = CcsaPK.parsePublicPKBytes(verifyKeyInfo_ecp);
        ProtocolJniWriteKeyOer protocolJniWriteKeyOer = new ProtocolJniWriteKeyOer(ccsaPK1.getPk());
        verifyKeyInfo_ecp = protocolJniWriteKeyOer.toOerByte();
        byte[] verifyKeyInfo_exp = additionalParams.getSk();
        LaGroupVo laGroupVo = raVo.getLaGroup();
        if (laGroupVo == null) {
          log.error("没有查询到 lagroup");
          pcErrorCodeCache.put(fileDirectoryName, 900);
          return;
        }
        LaVo la1 = laGroupVo.getLa1();
        LaVo la2 = laGroupVo.getLa2();
        if (la1 == null || la2 == null) {
          log.error("get la1 and la2 config falied");
          pcErrorCodeCache.put(fileDirectoryName, 900);
          return;
        }
        // 向la服务器请求IndividualPLV
        for (int m = 0; m < end - start + 1; m++) {
          LaRaResponse response = null;
          LaRaResponse response2 = null;
          try {
            response = raLaHttpRequest(start + m, start + m, jCount, raVo.getOraId(), la1);
            if (response == null) {
              log.error("pra req la1 failed");
              pcErrorCodeCache.put(fileDirectoryName, 900);
              return;
            }
            List<PlvRpLinkageChain> linkageChainList1 = response.getLinkageChain();
            // la 根据证书序号只返回了一条LC
            List<EncryptedPLV> encryptedPLVList1 = linkageChainList1.get(0).getEncryptedIndividualPLV();
            response2 = raLaHttpRequest(start + m, start + m, jCount, raVo.getOraId(), la2);
            if (response2 == null) {
              log.error("pra req la2 failed");
              pcErrorCodeCache.put(fileDirectoryName, 900);
              return;
            }
            List<PlvRpLinkageChain> linkageChainList2 = response2.getLinkageChain();
            // la 根据证书序号只返回了一条LC
            List<EncryptedPLV> encryptedPLVList2 = linkageChainList2.get(0).getEncryptedIndividualPLV();

            log.info("Current request j is {} and encryptedPLVList.size is {}", jCount, encryptedPLVList1.size());
            if (encryptedPLVList1.size() != encryptedPLVList2.size()) {
              log.error("encryptedPLVList1 count not equal encryptedPLVList2 count");
              pcErrorCodeCache.put(fileDirectoryName, 900);
              return;
            }
            // 向pca服务器请求证书
            int lcCount = encryptedPLVList1.size();
            for (int j = 0; j < lcCount; j++) {
              RaAcaCertRequest raAcaRequest = null;
              AcaRaCertResponse acaRaCertResponse = null;
              CcsaEcpGroup group = null;
              CtrDrbgContext ctrDrbgContext = null;
              CcsaEcpPointStruct ccsaEcpPointStruct = null;
              CcsaPK B_pk = null;
              try {
                EncryptedPLV encryptedPLV = encryptedPLVList1.get(j);
                EncryptedPLV encryptedPLV2 = encryptedPLVList2.get(j);
                raAcaRequest = new RaAcaCertRequest(seconds);
                raAcaRequest.setLinkageinfo(encryptedPLV.getEncIndividualPLV(), encryptedPLV2.getEncIndividualPLV());
                // UNIFIED sets 0x40. COMPACT_UNIFIED sets 0x40 | 0x80 = 0xC0, which the byte cast
                // stores as -64.
                if (additionalPramsType == AdditionalPramsType.UNIFIED) {
                  raAcaRequest.setFlag((byte) (0x1 << 6));
                }else {
                  raAcaRequest.setFlag((byte) ((0x1<< 6) | (0x1 << 7)));
                }
                group = new CcsaEcpGroup();
                CcsaBfkHelper.ecpGroupLoad(group, 14);
                ctrDrbgContext = new CtrDrbgContext(createDrbgPersonalization());
                byte[] B = bfkComputeB(group, ctrDrbgContext, verifyKeyInfo_ecp, verifyKeyInfo_exp, start + m, j);
                // B takes the place Q holds in the ORIGINAL path.
                raAcaRequest.setEncKey(additionalParams.getAsymAlgo(), B, additionalParams.getSymm_algo());
                ccsaEcpPointStruct = CcsaEcpPointStruct.parseCrtBytes(group, B);
                CcsaEcpPoint B_oer = ccsaEcpPointStruct.getPoint();
                B_pk = CcsaBfkHelper.ecpToPvk(group, B_oer);
                byte[] csrbytes = hostcstoreService.createCsrFromCsr(ccsaCsr, B_pk,raVo.getCertIdLength());
                if (csrbytes == null) {
                  log.error("recreate csr failed");
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                raAcaRequest.setTbs(csrbytes);
                if (B == null) {
                  log.error("B == null || Q == null");
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                byte[] oer = raAcaRequest.encode();
                byte[] unSecDataOfReq = V2xUtils.spduUnSecureData(oer);
                byte[] signedDatareq = V2xUtils.spduSignData(unSecDataOfReq, 3627L, communicationInstance.getCcsaCrt(), communicationInstance.getCcsaPK(), 1);
                log.info("ra start send to pca Current cycle is {} end cycls is {} Current cycle j is {}", start + m, end, j);
                byte[] pcaraResponse = OkHttpUtils.getInstances().postBytes(raVo.getCaService() + "/" + raVo.getOraId(), signedDatareq);
                log.info("pratopca url is {}", raVo.getCaService() + "/" + raVo.getOraId());
                if (pcaraResponse == null) {
                  log.error("pra req pca failed");
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                CcsaSpduSignPlainData signPlainData3 = V2xUtils.getSignedPlaindata(pcaraResponse, pcacert);
                if (signPlainData3 == null) {
                  log.error("getSignedPlaindata from pca response failed");
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                byte[] responseData3 = V2xUtils.getPlainDataFromUnsecureData(signPlainData3.getPlain());
                if (responseData3 == null) {
                  log.error("getPlainDataFromUnsecureData from pca response failed");
                  pcErrorCodeCache.put(fileDirectoryName, 900);
                  return;
                }
                acaRaCertResponse = new AcaRaCertResponse(responseData3);
                // Same naming as the ORIGINAL path: i=26 and j=5 give "1A_5".
                String fileName = createFileName(start + m, j % jCount);
                FileUtil.getFileByBytes(acaRaCertResponse.getAcaRsp(), basePath + fileDirectoryName + "/", fileName);
              } catch (NativeProtocolException e) {
                log.error(e.getMessage());
                pcErrorCodeCache.put(fileDirectoryName, 900);
                return;
              } finally {
                if (raAcaRequest != null) {
                  raAcaRequest.free();
                }
                if (acaRaCertResponse != null) {
                  acaRaCertResponse.free();
                }
                if (group != null) {
                  group.free();
                }
                if (ctrDrbgContext != null) {
                  ctrDrbgContext.free();
                }
                if (ccsaEcpPointStruct != null) {
                  ccsaEcpPointStruct.free();
                }
                if (B_pk != null) {
                  B_pk.free();
                }
              }
            }

          } catch (Exception e) {
            log.error(e.getMessage());
            pcErrorCodeCache.put(fileDirectoryName, 900);
            return;
          } finally {
            if (response != null) {
              response.free();
            }
            if (response2 != null) {
              response2.free();
            }
          }
        }
      }

      // Every type except ENCRYPTION_KEY, UNKNOWN included, also stores raEeCertInfo as "<start in
      // hex>.info", for example "1A.info" for start=26.
      if (additionalPramsType != AdditionalPramsType.ENCRYPTION_KEY) {
        String fileName = Integer.toHexString(start).toUpperCase() + ".info";
        FileUtil.getFileByBytes(raEeCertInfo, basePath + fileDirectoryName + "/", fileName);
      }
      // 把证书进行压缩
      ZipUtil.pack(new File(basePath + fileDirectoryName), new File(basePath + fileDirectoryName + ".zip"));
      PcZip pcZip = new PcZip();
      pcZip.setFileName(fileDirectoryName + ".zip");
      // The whole archive is read into memory and stored as the PcZip content.
      pcZip.setContent(FileUtil.getFileContent(basePath + fileDirectoryName + ".zip"));
      // If saving fails, the status stays at 0 and both the directory and the zip remain on disk.
      boolean isOK = pcZipService.save(pcZip);
      if (isOK) {
        // Status 1 is written only after the zip is stored, before the local copies are removed.
        pcErrorCodeCache.put(fileDirectoryName, 1);
        org.aspectj.util.FileUtil.deleteContents(new File(basePath + fileDirectoryName + ".zip"));
        // 删除文件夹及其内容
        FileUtil.deleteDir(new File(basePath + fileDirectoryName));
      }
    } catch (NativeProtocolException e) {
      log.error(e.getMessage());
      pcErrorCodeCache.put(fileDirectoryName, 900);
      return;
    } finally {
      if (request != null) {
        request.free();
      }
      if (pcacert != null) {
        pcacert.free();
      }
      if (ccsaCsr != null) {
        ccsaCsr.free();
      }
      if (ccsaPK1 != null) {
        ccsaPK1.free();
      }
      //统计
      increment(raVo.getCa().getOcaId(),start,end,jCount);
    }
  }

  /**
   * Subtracts (end - start + 1) * j from the CA's counter: start=3, end=5, j=20 subtracts 60. If
   * the result goes below zero, the key is set back to 0; the decrement and that reset are two
   * separate Redis calls.
   */
  private void increment(String caId, int start, int end, int j) {
    long count = (end - start + 1) * j;
    log.debug("pc-cert-apply-count decrement :" + count);
    long qcount = redisTemplate.opsForValue().decrement("PRA_PC_CERT_APPLY_COUNT:" + caId, count);
    if (qcount < 0) {
      redisTemplate.opsForValue().set("PRA_PC_CERT_APPLY_COUNT:" + caId, 0);
    }
    log.debug("pc-cert-apply-count total :" + redisTemplate.opsForValue().get("PRA_PC_CERT_APPLY_COUNT:" + caId));
  }

  /**
   * Returns the parsed LA response or null. The request carries raId bytes in the platform default
   * charset, the hex-decoded LA id, one fresh individual, the bound [start, end] and jmax. It is
   * signed with the communication cert and posted to url + "/" + laId. The reply must verify
   * against the LA's own communication cert.
   */
  private LaRaResponse raLaHttpRequest(int start, int end, int jmax, String raId, LaVo laVo) {
    RaLaRequest raLaRequest = null;
    CcsaCrt laCrt = null;
    try {
      CommunicationInstance communicationInstance = getCertAndPk();
      if (laVo.getCommunicationCrt() == null) {
        log.error("La Communication cert failed");
        // Thrown inside the try, so it is caught below and turned into a null return like every
        // other failure.
        throw new BusinessException("La Communication cert failed");
      }
      laCrt = CcsaCrt.parseCrtBytes(cn.com.ixvolio.jcee.utils.codec.binary.Base64.decodeBase64(laVo.getCommunicationCrt().getCrt()));

      raLaRequest = new RaLaRequest();
      raLaRequest.setRaId(raId.getBytes());
      raLaRequest.setLaId(HexStringUtil.toByteArray(laVo.getLaId()));
      raLaRequest.setNumOfFreshInd(1L);
      raLaRequest.setIBlound(new IBound(start, end));
      raLaRequest.setJMax(jmax);
      byte[] requestOER = raLaRequest.encode();

      byte[] unSecData = V2xUtils.spduUnSecureData(requestOER);
      byte[] signedData = V2xUtils.spduSignData(unSecData, 3627L, communicationInstance.getCcsaCrt(), communicationInstance.getCcsaPK(), 2);
      String url = laVo.getUrl() + "/" + laVo.getLaId();
      log.info("request la url " + url);
      byte[] laResponse = OkHttpUtils.getInstances().postBytes(url, signedData);
      if (laResponse == null) {
        log.error("la response verify failed");
        throw new BusinessException("la response verify failed");
      }
      // A reply that fails verification, or has no plain part, is rejected before any decoding is
      // attempted.
      CcsaSpduSignPlainData signPlainData = V2xUtils.getSignedPlaindata(laResponse, laCrt);
      if (signPlainData == null || signPlainData.getPlain() == null) {
        log.error("la response verify failed, laCrt is {}", cn.com.ixvolio.jcee.utils.codec.binary.Base64.encodeBase64String(laCrt.getCrtRaw()));
        throw new BusinessException("la response verify failed");
      }

      byte[] responseData = V2xUtils.getPlainDataFromUnsecureData(signPlainData.getPlain());
      return new LaRaResponse(responseData);
    } catch (Exception e) {
      log.error("{}", e);
      return null;
    } finally {
      if (raLaRequest != null) {
        raLaRequest.free();
      }
      if (laCrt != null) {
        laCrt.free();
      }
    }
  }

  /**
   * Parses ecp as a point A on the group, then lets bfkRaComputeSignB fill B from A, exp, i, j and
   * the DRBG. B is encoded with ecpi2o only when the helper returns 0. It returns null if A is
   * absent, the helper returns non-zero or a V2XException occurs. The temporary point and
   * structure are freed before returning, so only the encoded bytes leave the method.
   */
  private byte[] bfkComputeB(CcsaEcpGroup group, CtrDrbgContext ctrDrbgContext, byte[] ecp, byte[] exp, int i, int j) {
    byte[] bfkComputeB = null;
    CcsaEcpPoint B = null;
    CcsaEcpPointStruct ccsaEcpPointStruct = null;
    try {
      ccsaEcpPointStruct = CcsaEcpPointStruct.parseCrtBytes(group, ecp);
      if (ccsaEcpPointStruct.getPoint_type() != 0 || ccsaEcpPointStruct.getPoint_type() != 1) {
        CcsaEcpPoint A = ccsaEcpPointStruct.getPoint();
        if (A != null) {
          B = new CcsaEcpPoint();
          int ret = CcsaBfkHelper.bfkRaComputeSignB(group, A, exp, i, j, B, ctrDrbgContext);
          if (ret == 0) {
            bfkComputeB = CcsaBfkHelper.ecpi2o(group, B);
          }
        }
      }
    } catch (V2XException e) {
      return null;
    } finally {
      if (B != null) {
        B.free();
      }
      if (ccsaEcpPointStruct != null) {
        ccsaEcpPointStruct.free();
      }
    }
    return bfkComputeB;
  }

  /**
   * Same steps as bfkComputeB with the encryption point P, using bfkRaComputeEncQ; it gives null
   * under the same conditions and frees its temporaries the same way.
   */
  private byte[] bfkComputeQ(CcsaEcpGroup group, CtrDrbgContext ctrDrbgContext, byte[] ecp, byte[] exp, int i, int j) {
    CcsaEcpPointStruct ccsaEcpPointStructP = null;
    CcsaEcpPoint Q = null;
    byte[] bigQ = null;
    try {
      ccsaEcpPointStructP = CcsaEcpPointStruct.parseCrtBytes(group, ecp);
      if (ccsaEcpPointStructP.getPoint_type() != 0 || ccsaEcpPointStructP.getPoint_type() != 1) {
        CcsaEcpPoint P = ccsaEcpPointStructP.getPoint();
        if (P != null) {
          Q = new CcsaEcpPoint();
          int ret = CcsaBfkHelper.bfkRaComputeEncQ(group, P, exp, i, j, Q, ctrDrbgContext);
          if (ret == 0) {
            bigQ = CcsaBfkHelper.ecpi2o(group, Q);
          }
        }
      }
    } catch (V2XException e) {
      return null;
    } finally {
      if (Q != null) {
        Q.free();
      }
      if (ccsaEcpPointStructP != null) {
        ccsaEcpPointStructP.free();
      }
    }
    return bigQ;
  }

  /**
   * Copies bytes 24..31 of reqHash (arraycopy throws if it is shorter than 32 bytes), writes them
   * as 16 uppercase hex characters, then adds "-" and start in uppercase hex. For example start=26
   * ends the name with "-1A", so each i-range of one request gets its own directory.
   */
  private String createFileDirectoryPathName(byte[] reqHash, int istart) {
    byte[] bytes = new byte[8];
    System.arraycopy(reqHash, 24, bytes, 0, 8);
    return StringUtils.bytesToHex(bytes).toUpperCase() + "-" + Integer.toHexString(istart).toUpperCase();
  }

  /**
   * Same 16 hex characters without the start suffix.
   */
  private String createFileDirectoryPathNameEncKey(byte[] reqHash) {
    byte[] bytes = new byte[8];
    System.arraycopy(reqHash, 24, bytes, 0, 8);
    return StringUtils.bytesToHex(bytes).toUpperCase();
  }

  /**
   * Both parts are uppercase hex with no padding, e.g. (26, 10) gives "1A_A".
   */
  private String createFileName(int istart, int j) {
    return Integer.toHexString(istart).toUpperCase()+"_"+Integer.toHexString(j).toUpperCase();
  }

  /**
   * 16 random bytes become a 32-character hex string.
   */
  private String createDrbgPersonalization() {
    byte[] bytes = new byte[16];
    SECURE_RANDOM.nextBytes(bytes);
    return StringUtils.bytesToHex(bytes);
  }



  /**
   * Loads the shared CommunicationInstance on first use and returns it afterwards. The cert comes
   * from Base64, the private key is passed as the bytes of its stored string, and the encryption
   * key is passed only when non-empty. A missing online host cert throws BusinessException, which
   * callers here turn into a failure status or a null result.
   */
  private CommunicationInstance getCertAndPk() throws Exception {
    if (CommunicationInstance.getInstance().isInit() == false) {
      log.debug("single instance start.... AsyncTask");
      HostcstoreVo hostcstoreVo = hostcstoreService.getOnline();
      if (hostcstoreVo == null) throw new BusinessException("获取通讯证书错误");
      byte[] certBytes = cn.com.ixvolio.jcee.utils.codec.binary.Base64.decodeBase64(hostcstoreVo.getCrt());
      byte[] pkBytes = hostcstoreVo.getPrivk().getBytes();
      byte[] encBytes = null;
      if (!TextUtils.isEmpty(hostcstoreVo.getEncPrivk())) {
        encBytes = hostcstoreVo.getEncPrivk().getBytes();
      }
      CommunicationInstance.getInstance().init(certBytes, pkBytes, encBytes);
    }
    return CommunicationInstance.getInstance();
  }

}
