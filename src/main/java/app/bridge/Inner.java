package app.bridge;

public abstract class Inner {
}
