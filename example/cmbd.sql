-- Regles CMBDTBVVE d'exemple: la darrera (àmbit PRIM) queda fora del filtre HOSP / A / ALTA.
INSERT INTO CMBDTBVVE VALUES ('HOSP', 'SEXE', '1', 'E001', 'ALTA', 'AM', 1, 0, 1, NULL, 2, NULL, 'Sexe no vàlid', NULL, 'G1');
INSERT INTO CMBDTBVVE VALUES ('HOSP', 'EDAT', '0', 'E002', 'ALTA', 'A', 2, 0, 1, 18, 1, NULL, 'Edat fora de rang', NULL, 'G1');
INSERT INTO CMBDTBVVE VALUES ('PRIM', 'SEXE', '1', 'E003', 'ALTA', 'AM', 1, 0, 1, NULL, 2, NULL, 'Sexe no informat', NULL, 'G2');
