package geo;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Even-odd ray casting on the sphere, where each edge is a straight line on the tangent or the
 * Mercator projection.
 */
public abstract class PointInPolygon
{
    /**
     * @param inTangent whether to use the tangent or the Mercator projection to determine
     *                  whether the ray crosses an edge
     * @return whether the point is contained in the polygon
     */
    public static boolean containsPoint(double latDeg,double lonDeg,List<LatLng> polygon,boolean inTangent)
    {
        boolean isIn = false;
        int n = polygon.size();
        if(n == 0) return false;   //The polygon is empty.

        double latRad = Math.toRadians(latDeg);
        double lonRad = Math.toRadians(lonDeg);

        // Starting from the last vertex makes the first pass test the closing edge from the last
        // vertex back to the first.
        double prevLatRad = Math.toRadians(polygon.get(n - 1).latitude);
        double prevLonRad = Math.toRadians(polygon.get(n - 1).longitude);
        int nCrossEast = 0;
        for(LatLng raw : polygon)
        {
            // Wrapping into [-pi, pi) keeps edges across the 180° meridian short: a point at 179°
            // seen from a vertex at -179° is 358°, wrapped to -2°.
            double difLonRad = GeoMath.wrapInRange(lonRad-prevLonRad,-Math.PI,Math.PI);
            // Only an exact vertex match returns early; a point lying on an edge is left to the
            // crossing count.
            if(latRad == prevLatRad && difLonRad == 0) return true; //The point is a vertex.

            //Longitudes are measured from the meridian of the previous vertex.
            double latRad2 = Math.toRadians(raw.latitude);
            double lonRad2 = Math.toRadians(raw.longitude);
            double difLonRad2 = GeoMath.wrapInRange(lonRad2-prevLonRad,-Math.PI,Math.PI);
            if(edgeCrosses(prevLatRad,latRad2,difLonRad2,latRad,difLonRad,inTangent)) ++nCrossEast;

            prevLatRad = latRad2;
            prevLonRad = lonRad2;
        }

        if((nCrossEast & 1) != 0) isIn = true;
        return isIn;  //Its eastward straight ray crosses an odd nbr of edges.
    }

    /**
     * Whether the ray going east from the point crosses the edge between two vertices.
     * Longitudes are relative to the first vertex.
     * @param southItemLatRad06 the latitude of the first vertex, in radians
     * @param northItemLatRad05 the latitude of the second vertex, in radians
     * @param difLonRadNIncl0PE the longitude of the second vertex relative to the first (in radians, between -pi and pi)
     * @param pointLatRad05 latitude of the point, in radians
     * @param pointDifLonRad0NIncl0E the longitude of the point relative to the first vertex (in radians, between -pi and pi)
     * @param inTangent whether to draw the edges as straight lines on the tangent or Mercator projection
     * @return whether the edge crosses the line going East from the point
     */
    private static boolean edgeCrosses(double southItemLatRad06, double northItemLatRad05, double difLonRadNIncl0PE, double pointLatRad05, double pointDifLonRad0NIncl0E,boolean inTangent) {
        //The point's longitude is outside the longitude range of the edge.
        if(pointDifLonRad0NIncl0E >= 0 && pointDifLonRad0NIncl0E >= difLonRadNIncl0PE
                || pointDifLonRad0NIncl0E < 0 && pointDifLonRad0NIncl0E < difLonRadNIncl0PE) return false;

        // The longitude test above is half-open, accepting [0, dif) or [dif, 0), so a ray through
        // a shared vertex counts for one edge only and dif is never 0 past it.
        if(pointLatRad05 <= -Math.PI / 2) return false; //The pole is not emitting crossing rays.
        if(southItemLatRad06 <= -Math.PI / 2 || northItemLatRad05 <= -Math.PI / 2
                || southItemLatRad06 >= Math.PI / 2 || northItemLatRad05 >= Math.PI / 2) return false; //This edge meets a pole.
        else if(difLonRadNIncl0PE <= -Math.PI) return false; //They are 180° apart
        else
        {
            //Latitude of the edge at the point's longitude, interpolated linearly.
            double latRadAtPoint = ((difLonRadNIncl0PE - pointDifLonRad0NIncl0E) * southItemLatRad06 + northItemLatRad05 * pointDifLonRad0NIncl0E) / difLonRadNIncl0PE;
            // On either projection an edge with both ends in one hemisphere lies no nearer the
            // equator than the linear interpolation, so these cases need no projection.
            if(southItemLatRad06 >= 0 && northItemLatRad05 >= 0 && pointLatRad05 < latRadAtPoint) return false; //The point is south of the edge.
            else if(southItemLatRad06 <= 0 && northItemLatRad05 <= 0 && pointLatRad05 >= latRadAtPoint) return true; //The point is north of the edge.
            else if(pointLatRad05 >= Math.PI / 2) return true;  //The point is at the north pole.
            else if(inTangent)
                return Math.tan(pointLatRad05) >= interpolateTan(southItemLatRad06, northItemLatRad05, difLonRadNIncl0PE, pointDifLonRad0NIncl0E);
            else
                return GeoMath.mercatorY(pointLatRad05) >= interpolateMercator(southItemLatRad06, northItemLatRad05, difLonRadNIncl0PE, pointDifLonRad0NIncl0E);
        }
    }

    /**
     * Along a Mercator straight line, Y varies linearly with longitude; the divisor is never 0
     * because edgeCrosses rejects points outside a non-empty longitude range.
     */
    private static double interpolateMercator(double southItemLatRad,double northItemLatRad,double difLonRadAfter0NIncl, double pointDifLonRadAfter0N)
    {
        double westLatRadInMeters = GeoMath.mercatorY(southItemLatRad), eastLatRadInMeters = GeoMath.mercatorY(northItemLatRad);
        return (westLatRadInMeters * (difLonRadAfter0NIncl - pointDifLonRadAfter0N)
                        + eastLatRadInMeters*pointDifLonRadAfter0N)
                        / difLonRadAfter0NIncl;
    }

    /**
     * Along a great circle tan(lat) interpolates with sines of the longitude offsets; sin of the
     * divisor is nonzero, since 0 and -pi are rejected before this call.
     */
    private static double interpolateTan(double southItemLatRad, double northItemLatRad, double difLonRadAfter0N, double pointDifLonRadAfter0N)
    {
        return (Math.tan(southItemLatRad) * Math.sin(difLonRadAfter0N - pointDifLonRadAfter0N)
                        + Math.tan(northItemLatRad) * Math.sin(pointDifLonRadAfter0N)) / Math.sin(difLonRadAfter0N);
    }
}
