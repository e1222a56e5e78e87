package cc.uccc.common.permission.model;

import java.io.Serializable;

/**
 * A permission: its name is the expression that is matched the way its expType tells.
 */
public class PPermission implements Serializable {

    private Long id;
    private String name;
    /**
     * A null type, or any type other than WILDCARD and PATH_VARIABLE, is matched by exact name.
     */
    private ExpType expType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ExpType getExpType() {
        return expType;
    }

    public void setExpType(ExpType expType) {
        this.expType = expType;
    }
}
