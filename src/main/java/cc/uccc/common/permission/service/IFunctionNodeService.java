/*
 * Declares create, read, update and delete operations for function tree nodes, keyed by the Long
 * id that addFunctionNode returns.
 */
package cc.uccc.common.permission.service;

import cc.uccc.common.permission.model.FunctionNode;

import java.util.List;

public interface IFunctionNodeService {

    /**
     * 创建功能树节点
     * @param functionNode
     * @return id
     */
    public Long addFunctionNode(FunctionNode functionNode);

    /**
     * 删除功能节点
     * @param id
     */

    public void deleteFunctionNode(Long id);

    public void updateFunctionNode(FunctionNode functionNode);

    public FunctionNode getFunctionNode(Long id);

    public List<FunctionNode> findAllFunctionNodes();


}
