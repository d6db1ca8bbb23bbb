package app.transport;

public enum Priority {
    DEFAULT
}
