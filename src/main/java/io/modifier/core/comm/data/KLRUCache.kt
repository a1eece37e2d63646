/*
 * Keeps up to maxSize values keyed by strings and evicts the least recently used one. A HashMap
 * finds nodes by key, and a doubly linked list of Node objects holds use order, with the oldest at
 * head and the newest at tail. Both get and put move the touched node to the tail through
 * linkRemove and then linkLast. Some list edits run inside blocks synchronized on the cache
 * instance.
 */
package io.modifier.core.comm.data

class KLRUCache<T>(private val maxSize: Int) {
    class Node<T>(val key: String, var value: T, var before: Node<T>? = null, var after: Node<T>? = null)

    private var head: Node<T>? = null
    private var tail: Node<T>? = null
    private val map: HashMap<String, Node<T>> = HashMap()

    fun getAndPrintln(key: String): T? {
        this.get(key)?.let {
            println("get $key, $this")
            return it
        }
        return null
    }

    private fun linkLast(n: Node<T>) {
        if (tail == null) {
            head = n
            tail = n
        } else {
            tail?.after = n
            n.before = tail
            tail = n
        }
    }

    private fun removeFirst() {
        if (head == null) {
            return
        } else {
            synchronized(this@KLRUCache) {
                head = head?.after
                head?.before = null
            }
        }
    }

    /**
     * Unlinks n from anywhere in the list, moving head or tail inward first when n is at an end,
     * then clears n's links so linkLast can reattach it.
     */
    private fun linkRemove(n: Node<T>) {
        synchronized(this@KLRUCache) {
            if (n == head) {
                head = head?.after
            }
            if (n == tail) {
                tail = tail?.before
            }
            n.before?.after = n.after
            n.after?.before = n.before
            n.before = null
            n.after = null
        }
    }

    fun putAndPrintln(key: String, value: T) {
        put(key, value)
        println("put $key,$value, $this")
    }

    fun put(key: String, value: T) {
        if (this.map.containsKey(key)) {
            this.map[key]?.let {
                it.value = value
                // A node already at the tail is the most recent, so it stays where it is.
                if (it != tail) {
                    linkRemove(it)
                    linkLast(it)
                }
            }
        } else {
            val node: Node<T>
            synchronized(this@KLRUCache) {
                node = Node(key, value)
                this.map[key] = node
                linkLast(node)
            }
            // Eviction runs after insertion: with maxSize 2, a third new key makes the size 3, so
            // the head's key is removed from the map while head still points at it, and
            // removeFirst then unlinks it.
            if (this.map.size > maxSize) {
                this.map.remove(head!!.key)
                removeFirst()
            }
        }
    }

    fun remove(key: String): T? {
        if (!this.map.containsKey(key)) {
            return null
        } else {
            synchronized(this@KLRUCache) {
                this.map.remove(key)?.let { node ->
                    linkRemove(node)
                    return node.value
                }
            }
            return null
        }
    }

    fun get(key: String): T? {
        val node = this.map[key]
        if (node == null) {
            return null
        } else {
            // A hit counts as use, so the node moves to the tail and is evicted last.
            linkRemove(node)
            linkLast(node)
            return node.value
        }
    }

    fun clear() {
        this.map.clear()
        this.head = null
        this.tail = null
    }

    /**
     * Lists entries from oldest to newest, for example [a=1, b=2].
     */
    override fun toString(): String {
        val sb = StringBuilder("[")
        var node = head
        while (null != node) {
            sb.append(if (node == head) "" else ", ")
            sb.append("${node.key}=${node.value}")
            node = node.after
        }
        sb.append("]")
        return sb.toString()
    }
}
