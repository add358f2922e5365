/*
 * Declares an empty public class in the pk320_240 package, holding no members.
 */
package melveren.pk320_240;

public class FileLoader320_240 {
}
