package cc.uccc.common.permission.model;

import java.io.Serializable;

/**
 * A role, with an id assigned by the service and a name it can also be found by.
 */
public class PRole implements Serializable {

    private Long id;
    /**
     * Names need not be unique, and lookup by name takes whichever role it finds first.
     */
    private String name;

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
}
