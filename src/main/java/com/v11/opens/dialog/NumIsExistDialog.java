/*
 * Declares an empty package-private class with no members.
 */
package com.v11.opens.dialog;

class NumIsExistDialog {
}
