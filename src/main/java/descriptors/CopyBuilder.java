/*
 * Describes the builder that makes a changed copy of a function declaration. Each setter records
 * one change and returns the builder, so calls chain, and build() ends the chain with the new
 * FunctionDeclaration.
 */
package descriptors;

import annotations.AnnotationSet;
import declarations.ReceiverDeclaration;
import java.util.List;
import naming.Name;
import types.TypeRef;

/** kotlin-reflect FunctionDescriptor.CopyBuilder: each setter returns the builder; build() gives the copy. */
public interface CopyBuilder {
    CopyBuilder setOwner(DeclarationOwner owner);

    /**
     * Modality is passed as an int code here, as kind is below, not as an enum.
     */
    CopyBuilder setModality(int modality);

    CopyBuilder setVisibility(Visibility visibility);

    CopyBuilder setKind(int kind);

    CopyBuilder setName(Name name);

    CopyBuilder setValueParameters(List list);

    CopyBuilder setDispatchReceiver(ReceiverDeclaration receiver);

    CopyBuilder setReturnType(TypeRef type);

    CopyBuilder setAdditionalAnnotations(AnnotationSet additionalAnnotations);

    CopyBuilder setSignatureChange();

    CopyBuilder setDropOriginal();

    CopyBuilder setPreserveSource();

    CopyBuilder setSynthesized();

    CopyBuilder setHiddenToOvercomeClash();

    CopyBuilder setHiddenForResolution();

    CopyBuilder setNoOriginal();

    FunctionDeclaration build();
}
