package app.bridge;

public abstract class MessageSink {
    public abstract void log(String content);
}
