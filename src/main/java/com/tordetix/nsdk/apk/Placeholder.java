/*
 * Empty package-private class with no fields or methods.
 */
package com.tordetix.nsdk.apk;

class Placeholder {
}
