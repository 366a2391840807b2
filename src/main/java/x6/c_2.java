package x6;

// Options of one ad: c() is its placement, d() its ad unit id.
public interface c_2 {
  String c();

  String d();
}
