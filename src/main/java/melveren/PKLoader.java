/*
 * Declares an empty public class in the melveren package, with no fields or methods.
 */
package melveren;

public class PKLoader 
{
}
