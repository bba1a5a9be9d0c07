package sequences;

/**
 * The part of the sequence functions that SequenceOps extends; it adds nothing the callers use.
 */
abstract class SequenceOpsBase {
}
