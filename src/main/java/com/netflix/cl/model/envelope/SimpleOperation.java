package com.netflix.cl.model.envelope;

import com.netflix.cl.model.ContextType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A set operation on one node of the data model: the node with the given id is set to the given
 * context or event, or removed when there is none.
 */
public class SimpleOperation implements Operation {

    private final long id;
    private final ContextType node;

    /**
     * @param id - id of the node
     * @param node - the node, or null to remove it
     */
    public SimpleOperation(long id, ContextType node) {
        this.id = id;
        this.node = node;
    }

    /**
     * Adds this operation to the parent as an array of the id and, unless it is a removal, the
     * node's JSON.
     * @param parent The json array to parent.
     * @return the parent array
     * @throws JSONException
     */
    public JSONArray addItself(JSONArray parent) throws JSONException {
        JSONArray self = new JSONArray();
        self.put(id);
        if (node != null) {
            self.put(node.toJSONObject());
        }
        parent.put(self);
        return parent;
    }
}
