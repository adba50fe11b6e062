/*
 * Records every node it creates in a list, in creation order; finding nodes and the put policy are
 * left to subclasses.
 */
package app.map;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Map that keeps its nodes in insertion order; subclasses find and add them.
 */
public abstract class BaseHashMap {
    private final List<Node> nodes = new ArrayList<>();

    protected abstract Node findNode(Object key);

    protected Node createNode(Object key, Object value) {
        Node node = new Node(key, value);
        nodes.add(node);
        return node;
    }

    public abstract Object putIfAbsent(Object key, Object value);

    /**
     * Null means no node was found, but a stored null value also returns null. Only this class's
     * list loses the node.
     */
    public Object remove(Object key) {
        Node node = findNode(key);
        if (node == null) {
            return null;
        }
        nodes.remove(node);
        return node.value;
    }

    public static class Node {
        public final Object value;
        public final Map.Entry entry;

        Node(Object key, Object value) {
            this.value = value;
            // The entry holds the key and value as given at creation and cannot be changed.
            this.entry = new AbstractMap.SimpleImmutableEntry<>(key, value);
        }
    }
}
