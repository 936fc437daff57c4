package com.calvilor.launcher.utils;

import java.util.ArrayList;

/**
 * The tokenizer the app list uses below API 11. It gives the same tokens as HanziToPinyin40, in
 * its own Token type.
 */
public class HanziToPinyin23 {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin23 instance;

    public static synchronized HanziToPinyin23 getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin23();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        for (HanziToPinyin40.Token token : HanziToPinyin40.getInstance().get(input)) {
            tokens.add(new Token(token.type, token.source, token.target));
        }
        return tokens;
    }
}
