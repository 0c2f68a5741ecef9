package com.welsazo.zyon;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.app";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 16;
    public static final String VERSION_NAME = "1.6";
    public static final String CERT_HASHES = "A3144CE39B596A1FBB0A019298FA51241337B1A15F9785299FDE0EF0FC98FE3E,4308199939650FDAD818977F79A7CFC8CE800193CABD7DA91DED1CF5CC2AF529";
    public static final boolean IS_TEST_BUILD = false;
}
