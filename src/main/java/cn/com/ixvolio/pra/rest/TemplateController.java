/*
 * Exposes REST endpoints under /temp for five kinds of record: certificate templates, app-type
 * templates, app templates, base types and data-type templates. Each kind has its own injected
 * service. Each kind gets a page or list read, a create, a modify by path id, a single read, and
 * single and batch deletes. Updates build an UpdateWrapper that matches the path id and pass it to
 * the service together with the request body. Certificate-template reads also hand each returned
 * record to CrtTempleteUtil.parseTemplate with the host store service. Some deletes turn a
 * BusinessException into Result.fail with code "-1", while every successful path returns
 * Result.success.
 */
package cn.com.ixvolio.pra.rest;

import cn.com.ixvolio.v2xbase.aspect.ActionLog;
import cn.com.ixvolio.v2xbase.entity.form.AppTemplateForm;
import cn.com.ixvolio.v2xbase.entity.po.AppTemplate;
import cn.com.ixvolio.v2xbase.entity.po.AppTypeTemplate;
import cn.com.ixvolio.v2xbase.entity.po.BaseType;
import cn.com.ixvolio.v2xbase.entity.po.CertTemplate;
import cn.com.ixvolio.v2xbase.entity.po.DataTypeTemplate;
import cn.com.ixvolio.v2xbase.entity.vo.AppTemplateVo;
import cn.com.ixvolio.v2xbase.entity.vo.AppTypeVo;
import cn.com.ixvolio.v2xbase.entity.vo.CertTemplateVo;
import cn.com.ixvolio.v2xbase.entity.vo.DataTypeTemplateVo;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.IAppTemplateService;
import cn.com.ixvolio.v2xbase.service.IAppTypeTemplateService;
import cn.com.ixvolio.v2xbase.service.IBaseTypeService;
import cn.com.ixvolio.v2xbase.service.IDataTypeTemplateService;
import cn.com.ixvolio.v2xbase.service.IHostcstoreService;
import cn.com.ixvolio.v2xbase.service.ITemplateService;
import cn.com.ixvolio.v2xbase.utils.CrtTempleteUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.springboot.cloud.common.core.entity.vo.Result;

import io.swagger.annotations.Api;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/temp")
@Api(value = "temp")
public class TemplateController {
    private final static Logger log = LoggerFactory.getLogger(TemplateController.class);
    @Autowired
    private ITemplateService templateService;
    @Autowired
    private IAppTypeTemplateService appTypeTemplateService;
    @Autowired
    private IAppTemplateService appTemplateService;
    @Autowired
    private IBaseTypeService baseTypeService;
    @Autowired
    private IDataTypeTemplateService dataTypeTemplateService;
    /**
     * In this controller this service is only passed to CrtTempleteUtil.parseTemplate. Unlike the
     * other injected services, the field has package-private access.
     */
    @Autowired
    IHostcstoreService hostcstoreService;

    /**
     * Spring binds the Page from query parameters, so ?current=2&size=10 asks the service for the
     * second page of ten records. The QueryWrapper below sorts rows by id, descending.
     */
    @RequestMapping(value = "/pageListTemplate", method = RequestMethod.GET)
    @ActionLog
    public Result pageList(Page page) throws Exception {
        QueryWrapper<CertTemplate> queryWrapper = new QueryWrapper<>();
        queryWrapper.orderByDesc("id");
        IPage<CertTemplateVo> list = this.templateService.pageCertTemplate(page, queryWrapper);
        // Only the records on the returned page go through parseTemplate, each with
        // hostcstoreService, before the whole page object is sent back.
        for (CertTemplateVo certVo : list.getRecords()) {
            CrtTempleteUtil.parseTemplate(certVo, hostcstoreService);
        }
        return Result.success(list);
    }

    @RequestMapping(value = "/createTemplate", method = RequestMethod.POST)
    @ActionLog
    public Result createTemplate(@RequestBody CertTemplate certTemplate) throws Exception {
        this.templateService.createCertTemplate(certTemplate);
        return Result.success();
    }

    @RequestMapping(value = "/modifyTemplate/{id}", method = RequestMethod.PUT)
    @ActionLog
    public Result modifyTemplate(@PathVariable String id, @RequestBody CertTemplate certTemplate) throws Exception {
        // The path id is written into the entity as well as into the where clause, so a different
        // id in the body is replaced. The other modify handlers in this class set the id only in
        // their wrapper.
        certTemplate.setId(id);
        UpdateWrapper<CertTemplate> updateWrapper = new UpdateWrapper<>();
        // Restricts the update to rows whose id column equals the path value. The service receives
        // both the entity and this condition.
        updateWrapper.eq("id", id);
        this.templateService.modifyCertTemplate(certTemplate, updateWrapper);
        return Result.success();
    }

    @RequestMapping(value = "/queryCertTemplate/{id}", method = RequestMethod.GET)
    @ActionLog
    public Result queryCertTemplate(@PathVariable String id) throws Exception {
        CertTemplateVo certTemplate = this.templateService.getCertTemplateById(id);
        // The single record passes through the same parseTemplate step as each entry of
        // pageListTemplate.
        CrtTempleteUtil.parseTemplate(certTemplate, hostcstoreService);
        return Result.success(certTemplate);
    }

    @RequestMapping(value = "/removeTemplate/{id}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeTemplate(@PathVariable String id) throws Exception {
        // A BusinessException from the service becomes Result.fail with code "-1" and the
        // exception's message instead of propagating. Any other exception still leaves the method
        // through its throws clause.
        try {
            this.templateService.removeCertTemplate(id);
        } catch (BusinessException e) {
            return Result.fail("-1", e.getMessage());
        }
        return Result.success();
    }

    @RequestMapping(value = "/removeTemplates/{ids}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeTemplates(@PathVariable List<String> ids) throws Exception {
        try {
            this.templateService.batchRemoveCertTemplate(ids);
        } catch (BusinessException e) {
            return Result.fail("-1", e.getMessage());
        }
        return Result.success();
    }

    @RequestMapping(value = "/listAppType", method = RequestMethod.GET)
    @ActionLog
    public Result listAppType() throws Exception {
        // This list comes from templateService as AppTypeVo objects. The next endpoint reads
        // AppTypeTemplate rows from appTypeTemplateService instead.
        List<AppTypeVo> list = this.templateService.listAppType();
        return Result.success(list);
    }

    @RequestMapping(value = "/queryAppTypeList", method = RequestMethod.GET)
    @ActionLog
    public Result queryAppTypeList() throws Exception {
        // Returns the full list with no paging and no sort condition from this controller.
        List<AppTypeTemplate> list = this.appTypeTemplateService.listAppTypeTemplate();
        return Result.success(list);
    }

    @RequestMapping(value = "/pageListAppType", method = RequestMethod.GET)
    @ActionLog
    public Result pageListAppType(Page page) throws Exception {
        QueryWrapper<AppTypeTemplate> queryWrapper = new QueryWrapper<>();
        queryWrapper.orderByDesc("id");
        // Same paging and descending-id order as pageListTemplate, but the records are returned
        // without any parse step.
        IPage<AppTypeTemplate> list = this.appTypeTemplateService.pageAppTypeTemplate(page, queryWrapper);
        return Result.success(list);
    }

    @RequestMapping(value = "/createAppTypeTemplate", method = RequestMethod.POST)
    @ActionLog
    public Result createAppTypeTemplate(@RequestBody AppTypeTemplate appTypeTemplate) throws Exception {
        this.appTypeTemplateService.createAppTypeTemplate(appTypeTemplate);
        return Result.success();
    }

    @RequestMapping(value = "/modifyAppTypeTemplate/{id}", method = RequestMethod.PUT)
    @ActionLog
    public Result modifyAppTypeTemplate(@PathVariable String id, @RequestBody AppTypeTemplate appTypeTemplate) throws Exception {
        // The path id is used only in the where clause. Any id field in the body is passed to the
        // service as sent.
        UpdateWrapper<AppTypeTemplate> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("id", id);
        this.appTypeTemplateService.modifyAppTypeTemplate(appTypeTemplate, updateWrapper);
        return Result.success();
    }

    @RequestMapping(value = "/queryAppTypeTemplate/{id}", method = RequestMethod.GET)
    @ActionLog
    public Result queryAppTypeTemplate(@PathVariable String id) throws Exception {
        AppTypeTemplate appTypeTemplate = this.appTypeTemplateService.getAppTypeTemplateById(id);
        return Result.success(appTypeTemplate);
    }

    @RequestMapping(value = "/removeAppTypeTemplate/{id}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeAppTypeTemplate(@PathVariable String id) throws Exception {
        try {
            // Uses the same BusinessException-to-Result.fail("-1") conversion as removeTemplate.
            this.appTypeTemplateService.removeAppTypeTemplate(id);
        } catch (BusinessException e) {
            return Result.fail("-1", e.getMessage());
        }
        return Result.success();
    }

    @RequestMapping(value = "/removeAppTypeTemplates/{ids}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeAppTypeTemplates(@PathVariable List<String> ids) throws Exception {
        try {
            // The ids come from a comma-separated path segment, as in removeTemplates.
            this.appTypeTemplateService.batchRemoveAppTypeTemplate(ids);
        } catch (BusinessException e) {
            return Result.fail("-1", e.getMessage());
        }
        return Result.success();
    }

    @RequestMapping(value = "/pageListApp", method = RequestMethod.GET)
    @ActionLog
    public Result pageListApp(Page page) throws Exception {
        QueryWrapper<AppTemplate> queryWrapper = new QueryWrapper<>();
        // The sort column is qualified as a.id, so it relies on the query built by pageAppTemplate
        // naming a table with the alias a.
        queryWrapper.orderByDesc("a.id");
        IPage<AppTemplateVo> list = this.appTemplateService.pageAppTemplate(page, queryWrapper);
        return Result.success(list);
    }

    @RequestMapping(value = "/createAppTemplate", method = RequestMethod.POST)
    @ActionLog
    public Result createAppTemplate(@RequestBody AppTemplateForm appTemplateForm) throws Exception {
        // Takes an AppTemplateForm rather than the AppTemplate entity, and the service receives
        // the form directly.
        this.appTemplateService.createAppTemplate(appTemplateForm);
        return Result.success();
    }

    @RequestMapping(value = "/modifyAppTemplate/{id}", method = RequestMethod.PUT)
    @ActionLog
    public Result modifyAppTemplate(@PathVariable String id, @RequestBody AppTemplateForm appTemplateForm) throws Exception {
        UpdateWrapper<AppTemplate> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("id", id);
        // The form and a wrapper typed on AppTemplate are handed over together. The path id
        // appears only in the wrapper.
        this.appTemplateService.modifyAppTemplate(appTemplateForm, updateWrapper);
        return Result.success();
    }

    @RequestMapping(value = "/queryAppTemplate/{id}", method = RequestMethod.GET)
    @ActionLog
    public Result queryAppTemplate(@PathVariable String id) throws Exception {
        AppTemplateVo appTemplateVo = this.appTemplateService.getAppTemplateById(id);
        return Result.success(appTemplateVo);
    }

    @RequestMapping(value = "/removeAppTemplate/{id}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeAppTemplate(@PathVariable String id) throws Exception {
        // No BusinessException is caught here, so any exception from the service propagates out of
        // the method instead of becoming Result.fail.
        this.appTemplateService.removeAppTemplate(id);
        return Result.success();
    }

    @RequestMapping(value = "/removeAppTemplates/{ids}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeAppTemplates(@PathVariable List<String> ids) throws Exception {
        // As with the single delete, service exceptions are not converted here.
        this.appTemplateService.batchRemoveAppTemplate(ids);
        return Result.success();
    }

    @RequestMapping(value = "/listBaseType", method = RequestMethod.GET)
    @ActionLog
    public Result listBaseType() throws Exception {
        // Returns every base type sorted by id, descending, with no paging.
        QueryWrapper<BaseType> queryWrapper = new QueryWrapper<>();
        queryWrapper.orderByDesc("id");
        List<BaseType> list = this.baseTypeService.listBaseType(queryWrapper);
        return Result.success(list);
    }

    @RequestMapping(value = "/createBaseType", method = RequestMethod.POST)
    @ActionLog
    public Result createBaseType(@RequestBody BaseType baseType) throws Exception {
        this.baseTypeService.createBaseType(baseType);
        return Result.success();
    }

    @RequestMapping(value = "/modifyBaseType/{id}", method = RequestMethod.PUT)
    @ActionLog
    public Result modifyBaseType(@PathVariable String id, @RequestBody BaseType baseType) throws Exception {
        UpdateWrapper<BaseType> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("id", id);
        this.baseTypeService.modifyBaseType(baseType, updateWrapper);
        return Result.success();
    }

    @RequestMapping(value = "/queryBaseType/{id}", method = RequestMethod.GET)
    @ActionLog
    public Result queryBaseType(@PathVariable String id) throws Exception {
        // The entity is returned as the service gives it, with no parse step.
        BaseType baseType = this.baseTypeService.getBaseTypeById(id);
        return Result.success(baseType);
    }

    @RequestMapping(value = "/removeBaseType/{id}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeBaseType(@PathVariable String id) throws Exception {
        try {
            // A BusinessException becomes Result.fail("-1", message), matching the other guarded
            // deletes.
            this.baseTypeService.removeBaseType(id);
        } catch (BusinessException e) {
            return Result.fail("-1", e.getMessage());
        }
        return Result.success();
    }

    @RequestMapping(value = "/removeBaseTypes/{ids}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeBaseTypes(@PathVariable List<String> ids) throws Exception {
        try {
            // Spring splits the ids from a comma-separated path segment before the batch removal.
            this.baseTypeService.batchRemoveBaseType(ids);
        } catch (BusinessException e) {
            return Result.fail("-1", e.getMessage());
        }
        return Result.success();
    }

    @RequestMapping(value = "/pageDataType", method = RequestMethod.GET)
    @ActionLog
    public Result pageDataType(Page page) throws Exception {
        QueryWrapper<DataTypeTemplate> queryWrapper = new QueryWrapper<>();
        queryWrapper.orderByDesc("id");
        // The service returns a page of DataTypeTemplateVo objects, sorted by id in descending
        // order.
        IPage<DataTypeTemplateVo> list = this.dataTypeTemplateService.pageDataTypeTemplate(page, queryWrapper);
        return Result.success(list);
    }

    @RequestMapping(value = "/createDataType", method = RequestMethod.POST)
    @ActionLog
    public Result createDataType(@RequestBody DataTypeTemplate dataTypeTemplate) throws Exception {
        this.dataTypeTemplateService.createDataTypeTemplate(dataTypeTemplate);
        return Result.success();
    }

    @RequestMapping(value = "/modifyDataType/{id}", method = RequestMethod.PUT)
    @ActionLog
    public Result modifyDataType(@PathVariable String id, @RequestBody DataTypeTemplate dataTypeTemplate) throws Exception {
        UpdateWrapper<DataTypeTemplate> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("id", id);
        // The id is applied only through the wrapper's eq condition, as in the other modify
        // handlers.
        this.dataTypeTemplateService.modifyDataTypeTemplate(dataTypeTemplate, updateWrapper);
        return Result.success();
    }

    @RequestMapping(value = "/queryDataTypeTemplate/{id}", method = RequestMethod.GET)
    @ActionLog
    public Result queryDataTypeTemplate(@PathVariable String id) throws Exception {
        DataTypeTemplateVo dataTypeTemplateVo = this.dataTypeTemplateService.getDataTypeTemplateById(id);
        return Result.success(dataTypeTemplateVo);
    }

    @RequestMapping(value = "/removeDataTypeTemplate/{id}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeDataTypeTemplate(@PathVariable String id) throws Exception {
        // Exceptions from the service are not caught here, so they leave the method rather than
        // producing Result.fail.
        this.dataTypeTemplateService.removeDataTypeTemplate(id);
        return Result.success();
    }

    @RequestMapping(value = "/removeDataTypeTemplates/{ids}", method = RequestMethod.DELETE)
    @ActionLog
    public Result removeDataTypeTemplates(@PathVariable List<String> ids) throws Exception {
        // The list comes from a comma-separated path segment, and service exceptions propagate.
        this.dataTypeTemplateService.batchRemoveDataTypeTemplate(ids);
        return Result.success();
    }
}
