/*
 * Multimap cache that keeps a stack of values for each key. Nodes sit in a circular doubly linked
 * list around a sentinel head, and eviction starts at head.next. get moves a key's node just
 * before head, so recently read keys are evicted last; put places a new key just after head, so
 * keys written but never read go first. A duplicate key object passed in has recycle() called on
 * it, because the map keeps the node's original key.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLruCache<K extends PoolableObject, V> {
    /**
     * Every node in the ring except head has an entry here; evict removes both together.
     */
    public final Map<K, Node<K, V>> keyToNode;
    /**
     * Sentinel node with a null key; an empty cache is head linked to itself.
     */
    public final Node<K, V> head;

    public GroupedLruCache() {
        head = new Node<>();
        keyToNode = new HashMap<>();
    }

    /**
     * Joins the node's neighbours to each other but leaves the node's own pointers set, which
     * evict relies on to keep walking. On a fresh, self-linked node this changes nothing.
     */
    public static <K, V> void unlinkNode(Node<K, V> node) {
        node.prev.next = node.next;
        node.next.prev = node.prev;
    }

    public static <K, V> void linkNode(Node<K, V> node) {
        node.next.prev = node;
        node.prev.next = node;
    }

    /**
     * Always leaves a node for the key, even a new empty one, and returns its most recently added
     * value or null. After put(k, a) and put(k, b), get(k) returns b and the next get(k) returns
     * a.
     */
    @Nullable
    public V get(K key) {
        Node<K, V> node = keyToNode.get(key);
        if (node == null) {
            node = new Node<>(key);
            keyToNode.put(key, node);
        } else {
            key.recycle();
        }
        moveToFront(node);
        return node.removeLastValue();
    }

    /**
     * Places the node just before head, the end that evict reaches last.
     */
    public final void moveToFront(Node<K, V> node) {
        unlinkNode(node);
        node.next = head;
        node.prev = head.prev;
        linkNode(node);
    }

    /**
     * Places the node just after head, where evict looks first.
     */
    public final void insertNode(Node<K, V> node) {
        unlinkNode(node);
        node.next = head.next;
        node.prev = head;
        linkNode(node);
    }

    /**
     * Pushes the value onto the key's stack. A new key's node goes just after head; an existing
     * node keeps its place.
     */
    public void put(K key, V value) {
        Node<K, V> node = keyToNode.get(key);
        if (node == null) {
            node = new Node<>(key);
            insertNode(node);
            keyToNode.put(key, node);
        } else {
            key.recycle();
        }
        node.addValue(value);
    }

    /**
     * Walks from head.next and pops the top value of the first node that has one. Each empty node
     * passed on the way is unlinked, removed from the map and has its key recycled. Returns null
     * once every node is empty.
     */
    @Nullable
    public V evict() {
        for (Node<K, V> last = head.next; !last.equals(head); last = last.next) {
            V removed = last.removeLastValue();
            if (removed != null) {
                return removed;
            }

            unlinkNode(last);
            keyToNode.remove(last.key);

            last.key.recycle();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        // Walks backwards from head.prev, so the most recently read key is listed first, each with
        // its value count; the trailing comma and space are trimmed.
        for (Node<K, V> current = head.prev; !current.equals(head); current = current.prev) {
            hadAtLeastOneItem = true;
            result.append('{').append(current.key).append(':').append(current.valueCount()).append("}, ");
        }
        if (hadAtLeastOneItem) {
            result.delete(result.length() - 2, result.length());
        }
        return result.append(" )").toString();
    }

    public static class Node<K, V> {
        public final K key;
        /**
         * Created on the first addValue, so a node reached only through get has null values and a
         * count of 0.
         */
        public List<V> values;

        /**
         * Self-links make a fresh node its own ring, so unlinkNode on it does nothing before it is
         * inserted.
         */
        public Node<K, V> next = this;

        public Node<K, V> prev = this;

        public Node() {
            this(null);
        }

        public Node(K key) {
            this.key = key;
        }

        public void addValue(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }

        @Nullable
        public V removeLastValue() {
            int valueSize = valueCount();
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        public int valueCount() {
            return values != null ? values.size() : 0;
        }
    }
}
