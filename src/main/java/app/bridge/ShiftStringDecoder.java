package app.bridge;

public final class ShiftStringDecoder {
    public final String first;
    public final String second;

    public ShiftStringDecoder(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
