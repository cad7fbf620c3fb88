/*
 * Exposes REST endpoints under /ra to create, page-query, fetch, update, delete and batch-delete
 * RA records, and to parse licence text, each delegating to the injected IRaService. Handlers wrap
 * the service outcome in Result, except parseLicences, which returns the service's Result as is.
 * The search and get paths turn the JSON text in each RaVo's attribute field into a CertTemplateVo
 * and then clear attribute, so responses carry only the parsed template. Only add catches
 * exceptions; every other handler lets them propagate. Each handler carries @ActionLog.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.rabase.entity.form.RaForm;
import cn.com.ixvolio.rabase.entity.form.RaQueryForm;
import cn.com.ixvolio.rabase.entity.param.RaQueryParam;
import cn.com.ixvolio.rabase.entity.vo.RaVo;
import cn.com.ixvolio.rabase.service.IRaService;
import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import javax.validation.Valid;

import org.apache.http.util.TextUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/ra")
@Api(value = "ra")
public class RaController {
    private static final Logger log = LoggerFactory.getLogger(RaController.class);
    @Autowired
    private IRaService raService;
    @ApiOperation(value = "新增Ra", notes = "新增一个Ra")
    @ApiImplicitParam(name = "raForm", value = "新增Raform表单", required = true, dataType = "RaForm")
    @PostMapping
    @ActionLog
    public Result add(@Valid @RequestBody RaForm raForm){
        // Logs the whole form through its toString, which includes the licence text.
        log.debug("name:{}",raForm);
        try{
            String licenes= raForm.getRaLicences();
            // TextUtils.isEmpty is true for null or "", so the service is never called without
            // licence text; a whitespace-only value such as "  " still passes.
            if(TextUtils.isEmpty(licenes)){
                return Result.fail("许可信息不能为空");
            }
            raService.add(raForm);
        }catch (Exception e){
            // Any exception from the service, including its own checks, becomes a failed Result
            // carrying only the message; the exception is not logged here.
            return Result.fail(e.getMessage());
        }
        return Result.success();
    }

    @ApiOperation(value = "Ra列表", notes = "分页查询")
    @ApiImplicitParam(name = "raQueryForm", value = "ra查询参数", required = true, dataType = "raQueryForm")
    @ApiResponses(@ApiResponse(code = 200, message = "处理成功", response = Result.class))
    @PostMapping("/conditions")
    @ActionLog
    public Result search(@Valid @RequestBody RaQueryForm raQueryForm){
        log.debug("search with raQueryForm:{}",raQueryForm);
        // The page comes from the form, and the remaining criteria are copied into a RaQueryParam
        // by toParam.
        IPage<RaVo> voIPage= raService.query(raQueryForm.getPage(),raQueryForm.toParam(RaQueryParam.class));
        for(RaVo vo : voIPage.getRecords()){
            String attribute=vo.getAttribute();
            // A malformed attribute string makes fastjson throw, which fails the whole page,
            // because search has no catch.
            CertTemplateVo certTemplateVo=JSON.parseObject(attribute,CertTemplateVo.class);
            vo.setCertTemplate(certTemplateVo);
            // Clearing must come after the read above, otherwise the template could not be parsed;
            // it keeps the raw JSON out of the response.
            vo.setAttribute(null);
        }
        return Result.success(voIPage);
    }

    @ApiOperation(value = "获取Ra", notes = "获取指定Ra信息")
    @ApiImplicitParam(paramType = "path", name = "id", value = "用户ID", required = true, dataType = "string")
    @GetMapping("/{id}")
    @ActionLog
    public  Result get(@PathVariable String id){
        log.debug("get with id:{}",id);
        RaVo raVo=raService.get(id);
        // An unknown id still yields a success Result, with null data.
        if(raVo!=null){
            String attribute=raVo.getAttribute();
            CertTemplateVo certTemplateVo=JSON.parseObject(attribute,CertTemplateVo.class);
            raVo.setCertTemplate(certTemplateVo);
            raVo.setAttribute(null);

        }
        return Result.success(raVo);
    }

    @ApiOperation(value = "删除RA", notes = "根据url的id来指定删除对象")
    @ApiImplicitParam(paramType = "path", name = "id", value = "MAID",required = true, dataType = "string")
    @DeleteMapping("/{id}")
    @ActionLog
    public Result delete(@PathVariable String id){
        return Result.success(raService.delete(id));
    }

    @ApiOperation(value = "修改RA", notes = "修改指定RA信息")
    @ApiImplicitParams({@ApiImplicitParam(name="id",value="RAID",required = true,dataType = "string"),
            @ApiImplicitParam(name="raForm",value="RA实体",required = true,dataType = "RaForm")})
    @PutMapping(value ="/{id}")
    @ActionLog
    public Result update(@PathVariable String id,@Valid @RequestBody RaForm raForm){
        return Result.success(raService.update(id,raForm));
    }


    @ApiOperation(value = "parse Ra Licences", notes = "parse Ra Licences")
    @ApiImplicitParam(paramType = "path", name = "id", value = "用户ID", required = true, dataType = "string")
    @PostMapping("/licences/parse")
    @ActionLog
    public  Result parseLicences(String licences){
        return  raService.parseRALicences(licences);

    }
    @ApiOperation(value="批量删除", notes="根据url的ids来指定删除对象")
    @DeleteMapping("/batchDelete/{ids}")
    @ActionLog
    public Result batchDelete(@PathVariable List<String> ids){
        return Result.success(raService.batchDelete(ids));
    }

}
