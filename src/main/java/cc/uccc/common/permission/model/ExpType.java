package cc.uccc.common.permission.model;

import java.io.Serializable;

/**
 * Tells how a permission expression is matched against a requested permission name.
 */
public enum ExpType implements Serializable {
    //权限去掉通配符结尾的是否相等就是了
    WILDCARD,
    //使用变量的 xxxx/${aId} 这种
    PATH_VARIABLE,
    //普通的action操作
    ACTION,
}
