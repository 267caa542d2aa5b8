/*
 * Stand-in for YSDK's native library libYSDK.so, which YsdkCore and Encryptor load with
 * System.loadLibrary("YSDK"). The build makes it a plain shared library so that the load succeeds.
 * It provides none of the library's natives (Encryptor.b/c/d and the UserNativeListener,
 * PayNativeListener and BuglyNativeListener callbacks): calls to them throw UnsatisfiedLinkError,
 * as their callers expect (the listener calls fall back to "no native listener set").
 */
const char ysdk_library_name[] = "YSDK";
