/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.tordetix.nsdk.update;

class UpdateStub {
}
