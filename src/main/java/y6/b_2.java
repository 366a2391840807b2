package y6;

// Receives the signals an adapter collects.
public interface b_2 {
}
