package com.cyrolia.voting.di.interfaces;

/**
 * Marks a class as a consumer for Dagger dependency injection.
 */
public interface Injectable {
}
