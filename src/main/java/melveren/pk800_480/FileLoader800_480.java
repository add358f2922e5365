/*
 * Declares an empty public class in the pk800_480 package, holding no members.
 */
package melveren.pk800_480;

public class FileLoader800_480 
{
}
