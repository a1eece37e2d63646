/*
 * Filters text through an ACProTrie built by loadWord, which must get a non-null list before
 * filter or hasSensitiveWord runs.
 */
package com.dorrenex.chat.utils.sensitiveWordFiltering.ac;

import java.util.List;
import java.util.Objects;

public class ACPro {

    private ACProTrie acProTrie;

    public boolean hasSensitiveWord(String txt){
        // Any change the trie makes to the text counts as a match.
        return !Objects.equals(filter(txt), txt);
    }

    public String filter(String txt){
        return acProTrie.match(txt);
    }

    public void loadWord(List<String> sensitiveWords){
        if(sensitiveWords==null) {
            return;
        }
        acProTrie = new ACProTrie();
        acProTrie.createACTrie(sensitiveWords);
    }

}
