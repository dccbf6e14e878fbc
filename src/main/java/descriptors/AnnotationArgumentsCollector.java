/*
 * Each visit stores one argument under its name and skips a null name. visitEnd wraps the
 * collected map in a descriptor and appends it to the shared result list. Arrays and nested
 * annotations get their own short-lived visitors, which write back into this map when they end.
 */
package descriptors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import constants.ClassLiteralValue;
import gass.AnnotationArgumentVisitor;
import gass.AnnotationArrayArgumentVisitor;
import gass.GassClient;
import names.ClassId;
import names.Name;

/**
 * Annotation argument visitor (kotlin-reflect style): collects one annotation's arguments into
 * {@link #arguments} and, on {@link #visitEnd()}, adds the finished descriptor to the result list.
 */
public class AnnotationArgumentsCollector implements AnnotationArgumentVisitor {
    /** Annotation arguments by name. */
    public HashMap<Name, Object> arguments;
    private ClassId annotationClassId;
    private List<AnnotationDescriptor> result;

    public AnnotationArgumentsCollector(ClassId annotationClassId, List<AnnotationDescriptor> result) {
        this.annotationClassId = annotationClassId;
        this.result = result;
        this.arguments = new HashMap<>();
    }

    @Override
    public void visit(Name name, Object value) {
        // Unnamed arguments cannot be bound to a parameter, so they are dropped.
        if (name != null) {
            arguments.put(name, value);
        }
    }

    @Override
    public AnnotationArrayArgumentVisitor visitArray(final Name name) {
        // Elements are gathered in order and stored only at the array's visitEnd, so an array that
        // is never ended leaves no entry, and a null name drops the whole array.
        final ArrayList<Object> elements = new ArrayList<>();
        return new AnnotationArrayArgumentVisitor() {
            @Override
            public void visit(Object value) {
                elements.add(value);
            }

            @Override
            public void visitEnd() {
                if (name != null) {
                    arguments.put(name, elements);
                }
            }
        };
    }

    @Override
    public AnnotationArgumentVisitor visitAnnotation(ClassId classId, Name name) {
        // A nested annotation is read by its own visitor; the wrapper stores its single result
        // under name in this visitor's arguments when it ends (GassClient.visitEnd).
        ArrayList<AnnotationDescriptor> list = new ArrayList<>();
        // The nested collector writes into its own list, not this one's result, so a nested
        // annotation never shows up as a top-level descriptor.
        AnnotationArgumentsCollector visitor = new AnnotationArgumentsCollector(classId, list);
        GassClient wrapper = new GassClient();
        wrapper.first = visitor;
        wrapper.second = visitor;
        wrapper.third = this;
        wrapper.fourth = name;
        wrapper.fifth = list;
        return wrapper;
    }

    @Override
    public void visitEnum(Name name, ClassId enumClassId, Name enumEntryName) {
        if (name != null) {
            // An enum argument is stored as a Pair of its enum class and entry name, not resolved
            // to a constant.
            arguments.put(name, new kotlin.Pair<>(enumClassId, enumEntryName));
        }
    }

    @Override
    public void visitClassLiteral(Name name, ClassLiteralValue value) {
        if (name != null) {
            arguments.put(name, value);
        }
    }

    @Override
    public void visitEnd() {
        // The descriptor keeps this same arguments map, not a copy, and calling visitEnd twice
        // adds two descriptors over one map.
        result.add(new AnnotationDescriptor(annotationClassId, arguments));
    }
}
