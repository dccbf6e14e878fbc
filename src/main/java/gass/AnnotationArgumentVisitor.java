/*
 * One method per kind of argument value (plain constants, class literals, enum entries, nested
 * annotations and arrays); the last two return a visitor for their contents.
 */
package gass;

import constants.ClassLiteralValue;
import names.ClassId;
import names.Name;

/** Receives one annotation's arguments as they are read (kotlin-reflect's binary-class visitor). */
public interface AnnotationArgumentVisitor {
    void visit(Name name, Object value);

    void visitClassLiteral(Name name, ClassLiteralValue value);

    void visitEnum(Name name, ClassId enumClassId, Name enumEntryName);

    AnnotationArgumentVisitor visitAnnotation(ClassId classId, Name name);

    AnnotationArrayArgumentVisitor visitArray(Name name);

    void visitEnd();
}
