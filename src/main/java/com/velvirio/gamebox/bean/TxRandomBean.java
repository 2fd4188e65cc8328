/*
 * Declares an empty package-private class with no fields or methods, visible only within this
 * package.
 */
package com.velvirio.gamebox.bean;

class TxRandomBean {
}
