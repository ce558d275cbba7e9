package com.dalretec.renderscript;

public final class R {

    private R() {}
}
