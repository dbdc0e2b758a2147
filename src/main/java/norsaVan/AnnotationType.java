/*
 * Names the three label parts that sim_c in MatchingHypothesisCalculator compares.
 */
package norsaVan;

public enum AnnotationType
{
	Action,
	BObject,
	Additional
}
