package com.dorrenex.chat.utils.sensitiveWordFiltering.ac;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Aho-Corasick automaton over the sensitive words: {@link #match} masks every character of every
 * occurrence of a word with '*', overlapping ones included. Letters match without regard to case.
 */
public class ACProTrie {

    private static final char MASK = '*';

    private static class Node {
        final Map<Character, Node> children = new HashMap<>();
        Node fail;
        /** Length of the longest word ending here or at a node down the fail chain; 0 if none. */
        int wordLength;
    }

    private final Node root = new Node();

    public void createACTrie(List<String> words) {
        for (String word : words) {
            if (word == null || word.isEmpty()) {
                continue;
            }
            Node node = root;
            for (int i = 0; i < word.length(); i++) {
                node = node.children.computeIfAbsent(Character.toLowerCase(word.charAt(i)), c -> new Node());
            }
            node.wordLength = Math.max(node.wordLength, word.length());
        }
        // Breadth first, so each fail target is complete before its users.
        Queue<Node> queue = new ArrayDeque<>();
        root.fail = root;
        for (Node child : root.children.values()) {
            child.fail = root;
            queue.add(child);
        }
        while (!queue.isEmpty()) {
            Node node = queue.poll();
            for (Map.Entry<Character, Node> entry : node.children.entrySet()) {
                Node child = entry.getValue();
                Node fail = node.fail;
                while (fail != root && !fail.children.containsKey(entry.getKey())) {
                    fail = fail.fail;
                }
                Node target = fail.children.get(entry.getKey());
                child.fail = target != null && target != child ? target : root;
                child.wordLength = Math.max(child.wordLength, child.fail.wordLength);
                queue.add(child);
            }
        }
    }

    public String match(String txt) {
        if (txt == null || txt.isEmpty()) {
            return txt;
        }
        char[] out = txt.toCharArray();
        Node node = root;
        for (int i = 0; i < txt.length(); i++) {
            char c = Character.toLowerCase(txt.charAt(i));
            while (node != root && !node.children.containsKey(c)) {
                node = node.fail;
            }
            Node next = node.children.get(c);
            node = next != null ? next : root;
            if (node.wordLength > 0) {
                for (int j = i - node.wordLength + 1; j <= i; j++) {
                    out[j] = MASK;
                }
            }
        }
        return new String(out);
    }
}
