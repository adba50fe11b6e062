/*
 * Keeps a HashMap from keys to BaseHashMap nodes, so findNode, contains and getEntry each resolve
 * with one hash lookup. putIfAbsent creates nodes through createNode. remove runs the base removal
 * and then drops the key from this index.
 */
package app.map;

import java.util.HashMap;
import java.util.Map;

public class HashArrayMap extends BaseHashMap {
    private final HashMap map = new HashMap();

    public boolean contains(Object key) {
        return map.containsKey(key);
    }

    @Override
    protected BaseHashMap.Node findNode(Object key) {
        return (BaseHashMap.Node) map.get(key);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        // An existing key keeps its old value. putIfAbsent("a",1) then putIfAbsent("a",2) leaves 1 and returns 1.
        BaseHashMap.Node node = findNode(key);
        if (node != null)
            return node.value;
        map.put(key, createNode(key, value));
        return null;
    }

    @Override
    public Object remove(Object key) {
        var value = super.remove(key);
        map.remove(key);
        return value;
    }

    public Map.Entry getEntry(Object key) {
        // Returns null for an absent key rather than dereferencing a missing node.
        if (contains(key))
            return ((BaseHashMap.Node) map.get(key)).entry;
        else
            return null;

    }
}
