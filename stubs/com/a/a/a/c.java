package com.a.a.a;

// Stand-in for the face-compare service's answer: its status and its JSON body.
public class c {
    private final int a;
    private final byte[] b;

    c(int status, byte[] body) {
        a = status;
        b = body;
    }

    public byte[] a() {
        return b;
    }

    public int b() {
        return a;
    }
}
