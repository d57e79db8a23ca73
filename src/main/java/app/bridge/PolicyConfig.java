package app.bridge;

public final class PolicyConfig extends ClockSnapshot {
    public final SettingsHolder holder;

    public PolicyConfig(SettingsHolder holder) { this.holder = holder; }
}
