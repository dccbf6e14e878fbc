/*
 * Child visitor for an array argument, which receives each element through visit.
 */
package gass;

/** Receives the elements of one array-valued annotation argument. */
public interface AnnotationArrayArgumentVisitor {
    void visit(Object value);

    void visitEnd();
}
