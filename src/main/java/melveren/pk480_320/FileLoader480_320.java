/*
 * Declares an empty public class in the pk480_320 package, holding no members.
 */
package melveren.pk480_320;

public class FileLoader480_320 
{
}
