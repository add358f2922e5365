/*
 * Declares an empty public class in the pk1024_600 package, holding no members.
 */
package melveren.pk1024_600;

public class FileLoader1024_600 
{
}
