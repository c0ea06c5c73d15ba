package com.example.jlzg.modle.entiy;

/**
 * One bar of a problem-type chart: the same {name, value} pair as AnalyzeMediaEntity.
 */
public class MoreTypeProblemEntity extends AnalyzeMediaEntity {
}
