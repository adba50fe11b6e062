package app.map;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Map that keeps its nodes in insertion order; put leaves an existing key's value as it is.
 * Subclasses may give a faster findNode.
 */
public class BaseHashMap {
    private final List<Node> nodes = new ArrayList<>();

    protected Node findNode(Object key) {
        for (Node node : nodes) {
            if (Objects.equals(node.entry.getKey(), key)) {
                return node;
            }
        }
        return null;
    }

    protected Node createNode(Object key, Object value) {
        Node node = new Node(key, value);
        nodes.add(node);
        return node;
    }

    public Object put(Object key, Object value) {
        Node node = findNode(key);
        if (node != null) {
            return node.value;
        }
        createNode(key, value);
        return null;
    }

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
            this.entry = new AbstractMap.SimpleImmutableEntry<>(key, value);
        }
    }
}
