/*
 * Serializable holder of a function node's id, parent id and name; the server assigns the id on
 * add and stores the node without checking parentId.
 */
package cc.uccc.common.permission.model;

import java.io.Serializable;

/**
 * A node of the function tree, below the node its parentId names.
 */
public class FunctionNode implements Serializable {

    private Long id;
    private Long parentId;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
