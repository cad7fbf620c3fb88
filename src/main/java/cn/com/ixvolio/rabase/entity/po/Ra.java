/*
 * Row of the ra table, read through RaMapper and expanded into RaVo; laGroupId is the column
 * LaGroupMapper.getByRaId joins on, and the ints and defaultRa default to 0 and false.
 */
package cn.com.ixvolio.rabase.entity.po;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@Data
@TableName("ra")
public class Ra {
    @TableId(type = IdType.ASSIGN_ID)
    private String id;
    private String name;
    private String caService;
    private String descr;
    private String laGroupId;
    private String attribute;
    private String caId;
    private boolean defaultRa;
    private int imax;
    private String oraId;
    private int laSpeed;
    private int caSpeed;
    private String pgId;
    private int certIdLength;
    private String eraUrl;
}
