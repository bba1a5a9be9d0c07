package sequences;

/**
 * The part of the sequence functions that SequenceBuilders extends; it adds nothing the callers use.
 */
abstract class SequenceBuildersBase {
}
