/*
 * Declares a class with no fields, constructors or methods.
 */
package nl.rennovo.tm.is.protos;

public class ProtosConverter
{
}
