/*
 * Declares an empty main method, so running it does nothing.
 */
package com.meltavio.sdk.library.onlinegame.delete;

public class Delete {

    public static void main(String[] args){
    }
}
