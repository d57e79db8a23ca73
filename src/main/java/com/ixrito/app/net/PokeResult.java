/*
 * Holds the single status number read from the poke reply.
 */
package com.ixrito.app.net;

/**
 * Reply of poke.php: {"status":1} when the poke was stored, 0 otherwise.
 */
public class PokeResult {
    public int status;
}
