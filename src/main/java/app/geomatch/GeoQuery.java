package app.geomatch;

/**
 * How a point is tested against a shape's edges: straight lines on the tangent projection, on the
 * Mercator projection, or either of the two.
 */
public enum GeoQuery {
    TANGENT,
    MERCATOR,
    BOTH
}
